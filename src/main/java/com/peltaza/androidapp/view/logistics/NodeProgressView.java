/*
 * Draws a vertical timeline of tracking entries. onMeasure asks the adapter for entries and wraps
 * each entry's context and time into StaticLayouts, one pair per row, at the width left beside the
 * node gutter. onDraw then walks those cached layouts top to bottom, so drawing always reflects
 * the last measure pass. setNodeProgressAdapter asks for a new layout for that reason.
 */
package com.peltaza.androidapp.view.logistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipment timeline: one node per tracking entry, top to bottom, joined by a line. Each node
 * shows the entry's text (wrapped) and its time below it. The first, newest node is highlighted.
 */
public class NodeProgressView extends View {

    /**
     * The first row draws its node, text and time in COLOR_CURRENT. Later rows use COLOR_PAST for
     * the node and time, and a separate fixed value for the text.
     */
    private static final int COLOR_CURRENT = 0xFFE5486A;
    private static final int COLOR_PAST = 0xFF999999;

    private final float density;
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Parallel lists where index i holds entry i's wrapped context and time. Only onMeasure fills
     * them; rowHeight and onDraw only read them.
     */
    private final List<StaticLayout> texts = new ArrayList<>();
    private final List<StaticLayout> times = new ArrayList<>();
    private NodeProgressAdapter adapter;

    public NodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        float sp = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(13 * sp);
        timePaint.setTextSize(11 * sp);
        nodePaint.setStrokeWidth(Math.max(1, density));
    }

    public void setNodeProgressAdapter(NodeProgressAdapter adapter) {
        this.adapter = adapter;
        // requestLayout is needed because the layouts are built only in onMeasure; invalidate
        // alone would redraw the old rows.
        requestLayout();
        invalidate();
    }

    private float textLeft() {
        // The text column starts 30dp in from the left padding. onDraw centres each node at 15dp,
        // the middle of that gutter.
        return getPaddingLeft() + 30 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        texts.clear();
        times.clear();
        int height = getPaddingTop() + getPaddingBottom();
        // Clamped to at least 1, so a narrow or unsized view never hands StaticLayout a zero or
        // negative width.
        int textWidth = Math.max(1, (int) (width - getPaddingRight() - textLeft()));
        // Taking the smaller of getCount and the list size keeps the loop inside the list. With no
        // adapter there are no rows and the height is just the vertical padding.
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), adapter.getData().size());
        for (int i = 0; i < count; i++) {
            LogisticsData data = adapter.getData().get(i);
            StaticLayout text = layout(data.context, textPaint, textWidth);
            StaticLayout time = layout(data.time, timePaint, textWidth);
            texts.add(text);
            times.add(time);
            // rowHeight reads texts and times at index i, so it must come after both adds.
            height += rowHeight(i);
        }
        // The width is taken straight from the spec. The height is resolved against it: an AT_MOST
        // of 500 with 700 of content gives 500.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private static StaticLayout layout(String s, TextPaint paint, int width) {
        // A null string is laid out as empty text. Lines use a 1.2 spacing multiplier, no extra
        // spacing and no font padding.
        return new StaticLayout(s == null ? "" : s, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
    }

    private int rowHeight(int i) {
        // Row height is text, a 4dp gap, the time, then 16dp of space. At density 2 with a 40px
        // text and a 30px time, that is 40 + 8 + 30 + 32 = 110.
        return (int) (texts.get(i).getHeight() + 4 * density + times.get(i).getHeight() + 16 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float nodeX = getPaddingLeft() + 15 * density;
        float y = getPaddingTop();
        for (int i = 0; i < texts.size(); i++) {
            boolean current = i == 0;
            // The node sits at half the first line's baseline plus 2dp, which keeps it level with
            // the first text line.
            float nodeY = y + texts.get(i).getLineBaseline(0) / 2f + 2 * density;
            float rowBottom = y + rowHeight(i);
            nodePaint.setColor(COLOR_PAST);
            if (i < texts.size() - 1) {
                // The connector runs from this node down to the same offset below rowBottom, which
                // is the next node's position when both first lines share a baseline. The last row
                // gets no line.
                canvas.drawLine(nodeX, nodeY, nodeX, rowBottom + nodeY - y, nodePaint);
            }
            // The colour is set again because the line above is always drawn in COLOR_PAST.
            nodePaint.setColor(current ? COLOR_CURRENT : COLOR_PAST);
            canvas.drawCircle(nodeX, nodeY, (current ? 6 : 4) * density, nodePaint);

            textPaint.setColor(current ? COLOR_CURRENT : 0xFF666666);
            timePaint.setColor(current ? COLOR_CURRENT : COLOR_PAST);
            // save and restore undo both translations, so the next row starts from the
            // untranslated canvas. The time is shifted down by the text height plus 4dp, the same
            // gap rowHeight counts.
            canvas.save();
            canvas.translate(textLeft(), y);
            texts.get(i).draw(canvas);
            canvas.translate(0, texts.get(i).getHeight() + 4 * density);
            times.get(i).draw(canvas);
            canvas.restore();
            y = rowBottom;
        }
    }
}
