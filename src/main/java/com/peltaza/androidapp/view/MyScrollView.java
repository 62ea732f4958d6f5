/*
 * A ScrollView subclass that passes every scroll change, as new and old x and y offsets, to one
 * optional listener; setting another replaces it and null stops the reports.
 */
package com.peltaza.androidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to a listener.
 */
public class MyScrollView extends ScrollView {

    public interface ScrollChangeListener {
        void change(int l, int t, int oldl, int oldt);
    }

    private ScrollChangeListener listener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling still works and nothing is reported.
        if (listener != null) {
            listener.change(l, t, oldl, oldt);
        }
    }
}
