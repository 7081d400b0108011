// Stand-in for the maker's base module (com.dqh.basemoudle): view visibility and colour helpers.
package com.dqh.basemoudle.util;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dqh.basemoudle.BaseApplication;

public class UiUtil {
    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
    }
}
