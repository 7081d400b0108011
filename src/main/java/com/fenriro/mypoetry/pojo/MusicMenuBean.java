package com.fenriro.mypoetry.pojo;

/**
 * One entry of the 情感 tab: a category (qinggan/fenlei.json) or a play list (liebiao_list.json,
 * group_<id>.json). count is the number of audios in a play list.
 */
public class MusicMenuBean {
    private int id;
    private String name;
    private String image;
    private String content;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }
}
