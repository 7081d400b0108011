package com.fenriro.mypoetry;

/**
 * One font of the font list: id is the file name on disk, name the label, url where it downloads.
 */
public class FontBean {
    private String id;
    private String name;
    private String url;

    public FontBean(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
