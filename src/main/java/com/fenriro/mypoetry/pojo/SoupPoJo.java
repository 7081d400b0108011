package com.fenriro.mypoetry.pojo;

/**
 * Gson shape of the text APIs' answer: {code, data:{title}}.
 */
public class SoupPoJo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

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
