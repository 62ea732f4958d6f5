package com.peltaza.androidapp.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The product page's two parts, one above the other, each as tall as this view: the first child
 * is the product part, the second the detail part. Pulling up once nothing under the finger in
 * the first part can scroll further down moves to the second part; pulling down once nothing
 * under the finger in the second part can scroll further up moves back. A pull shorter than 80 dp
 * springs back.
 */
public class PullUpToLoadMore extends ViewGroup {

    /**
     * onPull(true) when the first part is shown again, onPull(false) on moving to the second.
     */
    public interface PullListener {
        void onPull(boolean firstPart);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int threshold;
    private PullListener listener;
    private boolean onSecond;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastY;

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (80 * getResources().getDisplayMetrics().density);
    }

    public void setPullListener(PullListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (scroller.isFinished()) {
            scrollTo(0, onSecond ? height : 0);
        }
    }

    /**
     * Whether a vertical move to y should drag between the parts: up at the end of the first
     * part, or down at the top of the second.
     */
    private boolean startsDrag(float x, float y) {
        float dy = y - downY;
        if (getChildCount() < 2 || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(x - downX)) {
            return false;
        }
        if (onSecond ? dy < 0 : dy > 0) {
            return false;
        }
        View part = getChildAt(onSecond ? 1 : 0);
        return !canScroll(part, onSecond ? -1 : 1, downX + getScrollX() - part.getLeft(),
                downY + getScrollY() - part.getTop());
    }

    /**
     * Whether view, or a view under the point (x, y) in view's coordinates, can scroll vertically
     * in direction (negative up, positive down).
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    int y = getScrollY() + (int) (lastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle() {
        int y = getScrollY();
        boolean toSecond = onSecond ? getHeight() - y < threshold : y > threshold;
        scroller.startScroll(0, y, 0, (toSecond ? getHeight() : 0) - y, 300);
        invalidate();
        if (toSecond != onSecond) {
            onSecond = toSecond;
            if (listener != null) {
                listener.onPull(!toSecond);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
