package com.peltaza.androidapp.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 10 dp gap above every item of a vertical list, so the cards stand apart.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = (int) (10 * view.getResources().getDisplayMetrics().density);
    }
}
