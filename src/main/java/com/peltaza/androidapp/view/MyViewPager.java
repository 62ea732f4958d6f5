/*
 * A ViewPager subclass that feeds every touch event to a GestureDetector before normal dispatch
 * and reports a single tap with the index of the current page.
 */
package com.peltaza.androidapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports a tap on its current page. Drags still page as usual.
 */
public class MyViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private OnPageClickListener listener;
    private final GestureDetector tapDetector;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onPageClick(getCurrentItem());
                }
                // dispatchTouchEvent ignores the detector's result, so this return value never
                // keeps the event from the pager.
                return true;
            }
        });
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the pager and its pages do; a move past the touch
        // slop is not counted as a tap.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
