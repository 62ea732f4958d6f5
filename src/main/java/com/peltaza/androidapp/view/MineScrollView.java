/*
 * A ScrollView subclass that passes each scroll change, after the base handling, to one optional
 * listener; a new listener replaces the old one.
 */
package com.peltaza.androidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position (the mine page's title bar fades with it).
 */
public class MineScrollView extends ScrollView {

    public interface ScrollChangeListener {
        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private ScrollChangeListener listener;

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is done before the listener
        // sees the offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChange(l, t, oldl, oldt);
        }
    }
}
