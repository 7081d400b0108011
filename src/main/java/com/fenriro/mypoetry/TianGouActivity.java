package com.fenriro.mypoetry;

/**
 * 舔狗日记: the same screen as SoupActivity, fed by /api/tiangou.
 */
public class TianGouActivity extends SoupActivity {
    @Override
    protected String getApiName() {
        return "tiangou";
    }

    @Override
    protected String getSoupTitle() {
        return "舔狗日记";
    }
}
