/*
 * A RecyclerView item decoration that asks a callback for each position's GroupInfo (title, index
 * in group, group length). getItemOffsets leaves headerHeight of space above each group's first
 * item, and onDrawOver paints a bar and title there, plus one pinned header for the first child.
 */
package com.peltaza.androidapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltaza.androidapp.bean.cassify.GroupInfo;

/**
 * Draws a letter header above the first item of each group of a vertical list, and keeps the
 * header of the topmost group pinned at the top until the next group's header pushes it away.
 */
public class StickySectionDecoration extends RecyclerView.ItemDecoration {

    public interface GroupInfoCallback {
        GroupInfo getGroupInfo(int position);
    }

    private final GroupInfoCallback callback;
    private final int headerHeight;
    private final int textLeft;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickySectionDecoration(Context context, GroupInfoCallback callback) {
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp and 15 dp become pixels once; at density 2 the header is 60 pixels tall.
        headerHeight = (int) (30 * density);
        textLeft = (int) (15 * density);
        backgroundPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, such as one being removed, gets no space.
        if (position != RecyclerView.NO_POSITION && callback.getGroupInfo(position).getPosition() == 0) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            GroupInfo info = callback.getGroupInfo(position);
            int bottom;
            // The child at index 0 is taken as the topmost, and its group supplies the pinned
            // header.
            if (i == 0) {
                // The topmost group's header stays at the top; under its last item it moves up
                // with that item.
                bottom = Math.max(parent.getPaddingTop() + headerHeight, child.getTop());
                // Example: header 60, top padding 0, the group's last item spans -20 to 40; max
                // gives 60, min gives 40, so the bar is drawn from -20 to 40 and slides out.
                if (info.getPosition() == info.getGroupLength() - 1) {
                    bottom = Math.min(bottom, child.getBottom());
                }
            } else if (info.getPosition() == 0) {
                // Other group starts draw their header in the space left by getItemOffsets, just
                // above the child.
                bottom = child.getTop();
            } else {
                // Children that neither start a group nor are the first child need no header.
                continue;
            }
            c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centres the title in the bar; ascent is negative, so this moves the baseline below
            // the bar's middle.
            float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2;
            c.drawText(info.getTitle(), left + textLeft, baseline, textPaint);
        }
    }
}
