/*
 * Dims a single view to half opacity and back, while ActivityBGAnim does the same for the whole
 * window.
 */
package com.peltaza.androidapp.utils;

import android.view.View;

/**
 * 弹窗显示时让视图变暗，关闭时恢复
 */
public class ViewAlapaAnim {

    public static void setBgDark(View view) {
        view.setAlpha(0.5f);
    }

    public static void setBgLight(View view) {
        view.setAlpha(1f);
    }
}
