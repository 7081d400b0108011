package com.fenriro.mypoetry;

/**
 * 土味情话: the same screen as SoupActivity, fed by /api/tuwei.
 */
public class TuWeiActivity extends SoupActivity {
    @Override
    protected String getApiName() {
        return "tuwei";
    }

    @Override
    protected String getSoupTitle() {
        return "土味情话";
    }
}
