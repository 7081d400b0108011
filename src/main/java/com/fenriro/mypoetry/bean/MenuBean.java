/*
 * Gson fills these private fields by reflection, so no setters are needed. A key missing from
 * fenlei.json leaves its field null, or 0 for the int id.
 */
package com.fenriro.mypoetry.bean;

import java.util.List;

/**
 * Gson shape of fenlei.json: data[title, list[id, title]], one group per industry class.
 */
public class MenuBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
