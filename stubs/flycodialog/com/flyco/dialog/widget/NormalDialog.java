/*
 * A small replacement for the FlycoDialog library, written for this app:
 * an alert dialog built in code with an optional title, a content text and one or two buttons.
 * A button calls its OnBtnClickL (the listener dismisses the dialog itself) or, without one,
 * dismisses the dialog.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private boolean titleShow = true;
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private float cornerRadius = 3;
    private int dividerColor = Color.parseColor("#DCDCDC");
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnTextColors = {Color.parseColor("#8A000000"), Color.parseColor("#8A000000")};
    private float[] btnTextSizes = {15f, 15f};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    /** Corner radius in dp. */
    public NormalDialog cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /** One or two buttons; a single button reads "确定" unless btnText says otherwise. */
    public NormalDialog btnNum(int num) {
        // Any count is taken here and laid out left to right, whereas the library throws outside
        // one to three buttons. A lone button here reads 確定 by default, while the library's single
        // button is its middle one with its own default text.
        btnNum = num;
        if (num == 1) btnTexts = new String[]{"确定"};
        return this;
    }

    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        btnTextColors = colors;
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        btnTextSizes = sizes;
        return this;
    }

    /** Listeners in button order, left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(cornerRadius * density);
        root.setBackground(bg);

        if (titleShow) {
            TextView title = new TextView(context);
            title.setText("温馨提示");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(Color.BLACK);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setMinHeight((int) (80 * density));
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView, new LinearLayout.LayoutParams(-1, -2));

        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(-1, Math.max(1, (int) density)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnNum; i++) {
            if (i > 0) {
                View v = new View(context);
                v.setBackgroundColor(dividerColor);
                buttons.addView(v, new LinearLayout.LayoutParams(Math.max(1, (int) density), -1));
            }
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(i < btnTexts.length ? btnTexts[i] : "");
            if (i < btnTextColors.length) button.setTextColor(btnTextColors[i]);
            if (i < btnTextSizes.length) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            final int index = i;
            button.setOnClickListener(v -> {
                if (index < listeners.length && listeners[index] != null) listeners[index].onBtnClick();
                else dismiss();
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, (int) (45 * density), 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), -2);
    }
}
