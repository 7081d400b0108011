package com.fenriro.mypoetry.pojo;

import java.io.Serializable;

/**
 * One couplet: shanglian, xialian and an optional hengpi. Passed between screens as Serializable.
 */
public class DuiLianBean implements Serializable {
    private String shanglian;
    private String xialian;
    private String hengpi;

    public DuiLianBean(String shanglian, String xialian, String hengpi) {
        this.shanglian = shanglian;
        this.xialian = xialian;
        this.hengpi = hengpi;
    }

    public String getShanglian() {
        return shanglian;
    }

    public String getXialian() {
        return xialian;
    }

    public String getHengpi() {
        return hengpi;
    }
}
