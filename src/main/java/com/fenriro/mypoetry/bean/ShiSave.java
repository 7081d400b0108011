package com.fenriro.mypoetry.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A favourite poem stored through LitePal: the poem text and the head characters marked in it.
 */
public class ShiSave extends LitePalSupport {
    private int id;
    private String text;
    private String content;

    /**
     * LitePal builds query results through this no-argument constructor, so keep it.
     */
    public ShiSave() {

    }

    public ShiSave(String text, String content) {
        this.text = text;
        this.content = content;
    }


    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }
}
