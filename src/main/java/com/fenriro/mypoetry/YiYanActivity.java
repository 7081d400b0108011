package com.fenriro.mypoetry;

/**
 * 一言: the same screen as SoupActivity, fed by /api/yiyan.
 */
public class YiYanActivity extends SoupActivity {
    @Override
    protected String getApiName() {
        return "yiyan";
    }

    @Override
    protected String getSoupTitle() {
        return "一言";
    }
}
