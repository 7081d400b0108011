// Stand-in for the base module's DateUtils (com.dqh.basemoudle): due times as "yyyy-MM-dd HH:mm:ss".
package com.dqh.basemoudle.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate6(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new SimpleDateFormat(FULL, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when empty or unreadable. */
    public static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
