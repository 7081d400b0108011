// Stand-in for the base module's Rom (com.dqh.basemoudle): the maker's ROM from Build.MANUFACTURER.
package com.dqh.basemoudle.util;

import android.os.Build;

public class Rom {
    public static boolean isEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
