package com.fenriro.mypoetry;

/**
 * 笑话: the same screen as SoupActivity, fed by /api/xiaohua.
 */
public class XiaoHuaActivity extends SoupActivity {
    @Override
    protected String getApiName() {
        return "xiaohua";
    }

    @Override
    protected String getSoupTitle() {
        return "笑话";
    }
}
