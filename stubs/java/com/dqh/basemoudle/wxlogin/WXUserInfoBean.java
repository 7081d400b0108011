// Stand-in for the base module's WXUserInfoBean (com.dqh.basemoudle): the WeChat user profile.
package com.dqh.basemoudle.wxlogin;

public class WXUserInfoBean {
    public String unionid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
}
