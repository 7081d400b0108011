// Stand-in for the base module's UserInfo (com.dqh.basemoudle): the Bmob user row.
package com.dqh.basemoudle.bmobdata;

import com.dqh.basemoudle.util.DateUtils;

import cn.bmob.v3.BmobObject;

public class UserInfo extends BmobObject {
    private String userId;
    private String nickName;
    private String sex;
    private String province;
    private String city;
    private String country;
    private boolean vip;
    private String dueTime;
    private int vipType;
    private String headPath;

    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setSex(String sex) { this.sex = sex; }
    public void setProvince(String province) { this.province = province; }
    public void setCity(String city) { this.city = city; }
    public void setCountry(String country) { this.country = country; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public String getDueTime() { return dueTime; }
    public void setDueTime(String dueTime) { this.dueTime = dueTime; }
    public void setVipType(int vipType) { this.vipType = vipType; }
    public String getHeadPath() { return headPath; }
    public void setHeadPath(String headPath) { this.headPath = headPath; }

    /** Whole days from now until the due time. */
    public int differentDaysByMillisecond() {
        return (int) ((DateUtils.toMillis(dueTime) - System.currentTimeMillis()) / (24L * 3600 * 1000));
    }
}
