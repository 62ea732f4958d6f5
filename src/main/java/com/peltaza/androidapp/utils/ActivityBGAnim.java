/*
 * Dims or restores a whole activity window by changing the alpha in its layout params. Both public
 * methods go through one setter, which does nothing for a null activity.
 */
package com.peltaza.androidapp.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗显示时让页面背景变暗，关闭时恢复
 */
public class ActivityBGAnim {

    public static void setBgDark(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    public static void setBgLight(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        // Only the call to setAttributes applies the changed alpha to the window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
