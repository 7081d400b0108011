package com.fenriro.mypoetry.pojo;

import java.util.List;

/**
 * Gson shape of a flat couplet file: data[shanglian, xialian, hengpi].
 */
public class DuiLianListBean {
    private List<DuiLianBean> data;

    public List<DuiLianBean> getData() {
        return data;
    }
}
