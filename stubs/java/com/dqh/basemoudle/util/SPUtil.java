// Stand-in for the base module's SPUtil (com.dqh.basemoudle): one SharedPreferences file, typed by value.
package com.dqh.basemoudle.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dqh.basemoudle.BaseApplication;

public class SPUtil {
    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof String) return sp.getString(key, (String) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        return defaultValue;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        editor.apply();
    }
}
