/*
 * Reads and writes typed values in one private SharedPreferences file, and every call looks that
 * file up again from the given context. Writes use apply, so they return before the value reaches
 * disk, but later reads see the new value at once.
 */
package com.peltaza.androidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SpUtils {

    private static final String SP_NAME = "config";
    /**
     * 搜索历史，逗号拼接
     */
    public static final String SP_SEARCH_HISTORY = "sp_search_history";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Empty string when nothing is stored.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false for a key that was never stored, just as getLong returns 0.
        return sp(context).getBoolean(key, false);
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }
}
