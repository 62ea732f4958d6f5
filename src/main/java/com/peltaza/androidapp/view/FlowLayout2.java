package com.peltaza.androidapp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Labels in wrapping rows, each either marked (pink) or plain, as in the search filters and the
 * hot search words.
 */
public class FlowLayout2 extends ViewGroup {

    public interface ItemClickListener {
        void onClick(int position);
    }

    private ItemClickListener listener;

    public FlowLayout2(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the content of ll with this layout holding one label per text; selects runs
     * parallel to texts and marks the labels shown as selected. A tap reports the label's index.
     */
    public void initAutoLL(LinearLayout ll, List<String> texts, List<Boolean> selects) {
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            addView(FlowLayout.label(getContext(), texts.get(i), selects.get(i), v -> {
                if (listener != null) {
                    listener.onClick(position);
                }
            }));
        }
        ll.removeAllViews();
        ll.addView(this, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(FlowLayout.arrange(this, width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.arrange(this, r - l, true);
    }
}
