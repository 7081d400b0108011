package com.fenriro.mypoetry.pojo;

import java.util.List;

/**
 * Gson shape of a grouped couplet file: data[name, list[shanglian, xialian, hengpi]].
 */
public class FuzaListBean {
    private List<FuzaBean> data;

    public List<FuzaBean> getData() {
        return data;
    }

    public static class FuzaBean {
        private String name;
        private List<DuiLianBean> list;

        public String getName() {
            return name;
        }

        public List<DuiLianBean> getList() {
            return list;
        }
    }
}
