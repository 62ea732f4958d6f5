/*
 * Converts dp to pixels using display density; for example, 10 dp at density 2.0 gives 20.
 */
package com.peltaza.androidapp.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class PixelUtils {

    public static float dp2px(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
