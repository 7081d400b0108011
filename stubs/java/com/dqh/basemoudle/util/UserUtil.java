// Stand-in for the base module's UserUtil (com.dqh.basemoudle): the user is the JSON under SPUtil "USER_INFO".
package com.dqh.basemoudle.util;

import android.text.TextUtils;

import com.dqh.basemoudle.bmobdata.UserInfo;
import com.google.gson.Gson;

public class UserUtil {
    private static final int SOON_DUE_DAYS = 3;

    public static boolean isLogin() {
        return !TextUtils.isEmpty((String) SPUtil.get("USER_INFO", ""));
    }

    public static UserInfo getUserInfo() {
        String json = (String) SPUtil.get("USER_INFO", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
    }

    public static boolean isVIP() {
        UserInfo user = getUserInfo();
        return user != null && user.isVip() && DateUtils.toMillis(user.getDueTime()) > System.currentTimeMillis();
    }

    public static boolean isVIPSoonBecomeDue() {
        return isVIP() && getUserInfo().differentDaysByMillisecond() <= SOON_DUE_DAYS;
    }
}
