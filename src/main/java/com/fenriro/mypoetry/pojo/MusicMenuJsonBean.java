package com.fenriro.mypoetry.pojo;

import java.util.List;

/**
 * Gson shape of the qinggan menu files: data.data[MusicMenuBean].
 */
public class MusicMenuJsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MusicMenuBean> data;

        public List<MusicMenuBean> getData() {
            return data;
        }
    }
}
