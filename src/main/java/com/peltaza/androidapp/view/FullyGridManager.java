package com.peltaza.androidapp.view;

import android.content.Context;

/**
 * The same all-rows grid as FullyGridLayoutManager, under the name the sort page uses.
 */
public class FullyGridManager extends FullyGridLayoutManager {

    public FullyGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
