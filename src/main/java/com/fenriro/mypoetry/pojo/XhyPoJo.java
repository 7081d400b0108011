/*
 * Gson maps the JSON onto these nested classes by field name, so renaming a field such as
 * showapi_res_body leaves it null without any error; NaoJinPoJo reuses this whole shape by
 * extending the class.
 */
package com.fenriro.mypoetry.pojo;

import java.util.List;

/**
 * Gson shape of xiehouyu.json: showapi_res_body.contentlist[question, answer].
 */
public class XhyPoJo {
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private List<ContentlistBean> contentlist;

        public List<ContentlistBean> getContentlist() {
            return contentlist;
        }

        public static class ContentlistBean {
            private String question;
            private String answer;

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
