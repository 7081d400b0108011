// Stand-in for the base module's LOG (com.dqh.basemoudle): error lines to android.util.Log.
package com.dqh.basemoudle.util;

import android.util.Log;

public class LOG {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e("LOG", msg);
    }
}
