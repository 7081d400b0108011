/*
 * Gson fills these nested classes by field name, so names such as showapi_res_body must match the
 * JSON keys exactly; a key missing from the JSON leaves its field null, and the getter then
 * returns null rather than an empty object or list.
 */
package com.fenriro.mypoetry.pojo;

import java.util.List;

/**
 * Gson shape of the riddle lists: showapi_res_body.pb.contentlist[title, answer].
 */
public class LaughPoJo {
    private ShowapiResBody showapi_res_body;

    public ShowapiResBody getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBody {
        private Pb pb;

        public Pb getPb() {
            return pb;
        }
    }

    public static class Pb {
        private List<Content> contentlist;

        public List<Content> getContentlist() {
            return contentlist;
        }
    }

    public static class Content {
        private String title;
        private String answer;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
