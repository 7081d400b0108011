// Stand-in for the maker's base module (com.dqh.basemoudle): short Android toasts.
package com.dqh.basemoudle.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.dqh.basemoudle.BaseApplication;

public class ToastUtil {
    public static void shortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortShow(String msg) {
        shortShow(BaseApplication.getInstance(), msg);
    }

    public static void toast(String msg) {
        shortShow(BaseApplication.getInstance(), msg);
    }

    public static void toastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
