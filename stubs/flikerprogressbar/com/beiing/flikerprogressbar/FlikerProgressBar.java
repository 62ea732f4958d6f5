/*
 * A small replacement for the FlikerProgressBar library, written for this app:
 * a horizontal bar drawn in code that fills to its progress (0 to 100) and shows the percentage,
 * or a finished text after finishLoad().
 */
package com.beiing.flikerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FlikerProgressBar extends View {
    /**
     * The colour is fixed and the XML attributes are not read, while the library bar takes its
     * colours and text size from attributes.
     */
    private static final int COLOR = Color.parseColor("#FF4351");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean finished;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Progress from 0 to 100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void finishLoad() {
        finished = true;
        progress = 100;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 2.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws a still fill with no moving flicker highlight, unlike the library bar, which animates
     * one while loading.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float stroke = getResources().getDisplayMetrics().density;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();

        String text = finished ? "下载完成" : "下载中 " + (int) progress + "%";
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        paint.setColor(progress > 50 ? Color.WHITE : COLOR);
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
    }
}
