/*
 * A small replacement for the FlycoDialog library, written for this app:
 * a bottom sheet built in code listing the given items and a cancel row. A tap on an item calls
 * the OnOperItemClickL (the listener dismisses the dialog itself) or, without one, dismisses it.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private boolean titleShow = true;
    private OnOperItemClickL listener;

    /** animateView: the view the sheet was opened from; the sheet itself always shows at the bottom. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        // animateView is neither kept nor animated, and the sheet opens without the library's
        // slide-in and zoom animations.
        super(context);
        this.items = items;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeight = (int) (48 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F0F0F0"));
        if (titleShow) {
            TextView title = row(context, "请选择", rowHeight);
            title.setTextColor(Color.GRAY);
            root.addView(title);
        }
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(Color.parseColor("#DDDDDD")));
        list.setDividerHeight(1);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : row(context, null, rowHeight);
                view.setText(items[position]);
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onOperItemClick(parent, view, position, id);
            else dismiss();
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, -2));
        TextView cancel = row(context, "取消", rowHeight);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, rowHeight);
        lp.topMargin = (int) (8 * density);
        root.addView(cancel, lp);

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);
    }

    private static TextView row(Context context, String text, int height) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setMinHeight(height);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        return view;
    }
}
