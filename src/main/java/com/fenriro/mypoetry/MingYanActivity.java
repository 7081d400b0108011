package com.fenriro.mypoetry;

/**
 * 名言: the same screen as SoupActivity, fed by /api/mingyan.
 */
public class MingYanActivity extends SoupActivity {
    @Override
    protected String getApiName() {
        return "mingyan";
    }

    @Override
    protected String getSoupTitle() {
        return "名言";
    }
}
