/*
 * Opens the dialer with the number filled in through ACTION_DIAL, so the user still places the
 * call themselves.
 */
package com.peltaza.androidapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallUtils {

    /**
     * 打开拨号界面并填入号码
     */
    public static void call(String tel, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }
}
