// Stand-in for WeChat login (com.dqh.basemoudle LoginTools): a local code per device and a profile made from it.
package com.dqh.basemoudle.wxlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dqh.basemoudle.rxbus.RxBus;
import com.dqh.basemoudle.util.SPUtil;

import java.util.UUID;

public class LoginTools {
    private static final String CODE_PREFIX = "wxcode_";

    public static void wxLogin(Context context) {
        String id = (String) SPUtil.get("WX_DEVICE_ID", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SPUtil.put("WX_DEVICE_ID", id);
        }
        RxBus.getDefault().post(10067, CODE_PREFIX + id);
    }

    public static void getLoginInfo(Activity activity, String code) {
        String id = code.startsWith(CODE_PREFIX) ? code.substring(CODE_PREFIX.length()) : code;
        WXUserInfoBean bean = new WXUserInfoBean();
        bean.unionid = "union_" + id;
        bean.nickname = "微信用户" + id.substring(0, Math.min(4, id.length()));
        bean.sex = 1;
        bean.province = "北京";
        bean.city = "北京";
        bean.country = "中国";
        bean.headimgurl = "";
        RxBus.getDefault().post(10068, bean);
    }
}
