/*
 * The constructor fixes all three values; getItemType reports the stored type, which the
 * MultiItemEntity adapter uses to pick the row layout, so the type values must match the layouts
 * that adapter registers.
 */
package com.fenriro.mypoetry.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of SelectXiaLianAdapter: type 0 shows title, type 1 shows one candidate xialian.
 */
public class XialianBean implements MultiItemEntity {
    private int itemType;
    private String title;
    private String xialian;

    public XialianBean(int itemType, String title, String xialian) {
        this.itemType = itemType;
        this.title = title;
        this.xialian = xialian;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getXialian() {
        return xialian;
    }
}
