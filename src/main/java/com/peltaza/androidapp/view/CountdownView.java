/*
 * Draws a countdown as three hour, minute and second boxes that updates every second. start sets
 * an end time on the elapsed-realtime clock, and the tick runnable redraws and reposts itself each
 * second until no time is left. onDraw works out the remaining time from that end time, so late
 * ticks do not make the display drift.
 */
package com.peltaza.androidapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The flash-sale countdown: hours, minutes and seconds in dark boxes, counting down to zero each
 * second from the time given to start.
 */
public class CountdownView extends View {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * End time on the elapsed-realtime clock, which ignores wall-clock changes; it stays 0 until
     * start is called, which keeps remaining() at zero.
     */
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (remaining() > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        boxPaint.setColor(0xFF333333);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows millis and counts down from it; a later call restarts from the new value.
     */
    public void start(long millis) {
        endTime = SystemClock.elapsedRealtime() + millis;
        // Removing any pending tick first stops repeated start calls from running several
        // once-a-second loops at the same time.
        removeCallbacks(tick);
        tick.run();
    }

    private long remaining() {
        // Clamped at zero, so a passed end time never shows negative numbers.
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    private float boxWidth() {
        return textPaint.measureText("00") + 8 * density;
    }

    private float colonWidth() {
        return textPaint.measureText(":") + 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits three boxes and two colons sized from "00" and ":" at the current text size, plus
        // padding; resolveSize lets the parent's spec cap or replace this size.
        int width = (int) (3 * boxWidth() + 2 * colonWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) (textPaint.getTextSize() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rounds up to whole seconds: 4,001 ms shows 5 and 4,000 ms shows 4, so zero appears only
        // when no time is left.
        long seconds = (remaining() + 999) / 1000;
        String[] parts = {String.format("%02d", seconds / 3600), String.format("%02d", seconds / 60 % 60),
                String.format("%02d", seconds % 60)};
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent puts the middle of the
        // text at the box's vertical centre.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        float x = getPaddingLeft();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                // One paint draws both colons and digits, so its colour switches to dark for each
                // colon and back to white for each number.
                textPaint.setColor(0xFF333333);
                canvas.drawText(":", x + colonWidth() / 2, baseline, textPaint);
                x += colonWidth();
            }
            canvas.drawRoundRect(new RectF(x, top, x + boxWidth(), bottom), 2 * density, 2 * density, boxPaint);
            textPaint.setColor(0xFFFFFFFF);
            canvas.drawText(parts[i], x + boxWidth() / 2, baseline, textPaint);
            x += boxWidth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so a detached view stops scheduling redraws; calling start again
        // begins a new countdown.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
