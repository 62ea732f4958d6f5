/*
 * A custom view that splits its height into 27 equal cells, draws one letter per cell centred
 * across the width, and maps a touch's y to a cell. The selected field holds the highlighted
 * index, or -1 when none; touches change it, redraw and call the listener.
 */
package com.peltaza.androidapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the brand list: "#" and A to Z from top to bottom. Touching or dragging
 * over it reports the letter under the finger, and lifting the finger reports the last one.
 */
public class Sidebar extends View {

    public interface OnSelectListener {
        void onSelect(String letter);

        void onMoveUp(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;
    private int selected = -1;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12 sp text follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives a column two letters wide rather than the whole parent width.
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 2), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.RED : Color.DKGRAY);
            // Centres the glyph in its cell: ascent is negative, so subtracting half of ascent
            // plus descent moves the baseline below the cell's middle.
            float baseline = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a cell: on a 540-pixel view, y 100 gives 100 / 540 * 27 = 5.0, index 5, the
        // letter E.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A drag above or below the view gives a y outside 0 to height, so the index is clamped to
        // the first or last letter.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // onSelect fires only when the letter changes, so moving within one cell does not
                // repeat it.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelect(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && selected >= 0) {
                    listener.onMoveUp(LETTERS[selected]);
                }
                selected = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
