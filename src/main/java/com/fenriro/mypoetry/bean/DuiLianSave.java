/*
 * Holds one record of four strings and an int id. Extending LitePalSupport lets LitePal store and
 * query it, and the class has only plain getters, setters and a no-argument constructor.
 */
package com.fenriro.mypoetry.bean;

import org.litepal.crud.LitePalSupport;

public class DuiLianSave extends LitePalSupport {
    private int id;
    private String shanglian;
    private String xialian;
    private String hengpi;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    /**
     * LitePal needs this no-argument constructor to build instances when it reads rows.
     */
    public DuiLianSave() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShanglian() {
        return shanglian;
    }

    public void setShanglian(String shanglian) {
        this.shanglian = shanglian;
    }

    public String getXialian() {
        return xialian;
    }

    public void setXialian(String xialian) {
        this.xialian = xialian;
    }

    public String getHengpi() {
        return hengpi;
    }

    public void setHengpi(String hengpi) {
        this.hengpi = hengpi;
    }
}
