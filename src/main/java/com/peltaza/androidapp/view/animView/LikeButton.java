/*
 * A custom view that draws a heart path sized to its padded area, filled or outlined by the liked
 * flag. Its own click listener flips the flag, runs a 200 ms scale from 0.7 back to 1, and then
 * tells the OnLikeListener which way it flipped.
 */
package com.peltaza.androidapp.view.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The favourite heart: a grey outline when off, a filled pink heart when on. A tap toggles it
 * with a short pop and tells the listener; setLiked changes it without telling.
 */
public class LikeButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The view sets its own click listener, so a later setOnClickListener call from outside
        // would replace the toggle.
        setOnClickListener(v -> {
            setLiked(!liked);
            setScaleX(0.7f);
            setScaleY(0.7f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            if (listener != null) {
                // liked is read after setLiked, so it already holds the new state.
                if (liked) {
                    listener.liked(this);
                } else {
                    listener.unLiked(this);
                }
            }
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the outline's outer half inside the view.
        float inset = paint.getStrokeWidth();
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float w = getWidth() - getPaddingRight() - inset - left;
        float h = getHeight() - getPaddingBottom() - inset - top;
        heart.reset();
        heart.moveTo(left + w / 2, top + h);
        // Each half is one cubic from the bottom tip to the top notch at a quarter of the height;
        // the control points lie outside the box, so the lobes may bulge past the inset edges.
        heart.cubicTo(left - w * 0.1f, top + h * 0.55f, left + w * 0.05f, top - h * 0.1f, left + w / 2, top + h * 0.25f);
        heart.cubicTo(left + w * 0.95f, top - h * 0.1f, left + w * 1.1f, top + h * 0.55f, left + w / 2, top + h);
        heart.close();
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(liked ? 0xFFE5486A : 0xFF999999);
        canvas.drawPath(heart, paint);
    }
}
