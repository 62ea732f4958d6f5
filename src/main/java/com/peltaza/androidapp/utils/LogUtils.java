/*
 * Writes error and info messages under one tag; concatenating with "" turns a null message into
 * the text "null".
 */
package com.peltaza.androidapp.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "ddh";

    public static void logE(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, "" + msg);
    }
}
