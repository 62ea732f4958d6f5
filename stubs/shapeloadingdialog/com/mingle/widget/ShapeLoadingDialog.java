/*
 * A small replacement for the ShapeLoadingDialog library, written for this app:
 * a loading dialog built in code, a spinning progress wheel above the loading text.
 */
package com.mingle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShapeLoadingDialog extends Dialog {
    private final CharSequence loadText;

    private ShapeLoadingDialog(Context context, CharSequence loadText) {
        super(context);
        this.loadText = loadText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        // This stub draws a plain ProgressBar here, unlike the library's dialog, which animates
        // its bouncing shapes above the text.
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(loadText);
        text.setTextColor(Color.parseColor("#666666"));
        text.setPadding(0, pad / 2, 0, 0);
        root.addView(text);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private CharSequence loadText = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder loadText(CharSequence text) {
            loadText = text;
            return this;
        }

        public ShapeLoadingDialog build() {
            return new ShapeLoadingDialog(context, loadText);
        }
    }
}
