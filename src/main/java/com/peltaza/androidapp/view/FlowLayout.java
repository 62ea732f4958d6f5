package com.peltaza.androidapp.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out labels left to right and starts a new row when the next one does not fit. Used for
 * the SKU values of the product popup; FlowLayout2 shares its row layout and label look.
 */
public class FlowLayout extends ViewGroup {

    public interface ItemClickListener {
        void onClick(int position);
    }

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFE5486A;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;

    private ItemClickListener listener;

    public FlowLayout(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the content of ll with this layout holding one label per text. styles runs parallel
     * to texts: 1 selectable, 2 selected, any other value not selectable (greyed). Every label
     * reports its index to the listener when tapped.
     */
    public void initAutoLL(LinearLayout ll, List<String> texts, List<Integer> styles) {
        for (int i = 0; i < texts.size(); i++) {
            int style = styles.get(i);
            int color = style == 1 ? COLOR_NORMAL : style == 2 ? COLOR_SELECTED : COLOR_DISABLED;
            final int position = i;
            addView(label(getContext(), texts.get(i), color, v -> {
                if (listener != null) {
                    listener.onClick(position);
                }
            }));
        }
        ll.removeAllViews();
        ll.addView(this, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A bordered text label; selected labels use the app's pink, others grey.
     */
    static TextView label(Context context, String text, boolean selected, OnClickListener click) {
        return label(context, text, selected ? COLOR_SELECTED : COLOR_NORMAL, click);
    }

    private static TextView label(Context context, String text, int color, OnClickListener click) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(color);
        tv.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(3 * density);
        border.setStroke(Math.max(1, (int) density), color);
        tv.setBackground(border);
        tv.setOnClickListener(click);
        return tv;
    }

    /**
     * Measures (place false) or positions (place true) the children of group in wrapping rows
     * within width, and returns the height they take.
     */
    static int arrange(ViewGroup group, int width, boolean place) {
        int gap = (int) (10 * group.getResources().getDisplayMetrics().density);
        int left = group.getPaddingLeft();
        int right = width - group.getPaddingRight();
        int x = left;
        int y = group.getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!place) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, right - left), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (place) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + group.getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(arrange(this, width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(this, r - l, true);
    }
}
