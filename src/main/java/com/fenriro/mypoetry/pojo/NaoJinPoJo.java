package com.fenriro.mypoetry.pojo;

import java.util.List;

/**
 * Gson shape of naojin.json: showapi_res_body.contentlist[question, answer].
 */
public class NaoJinPoJo {
    private ShowapiResBody showapi_res_body;

    public ShowapiResBody getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBody {
        private List<Content> contentlist;

        public List<Content> getContentlist() {
            return contentlist;
        }
    }

    public static class Content {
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
