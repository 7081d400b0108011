package com.fenriro.mypoetry.pojo;

/**
 * Gson shape of the text APIs' answer: {data:{title}}.
 */
public class SoupPoJo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
