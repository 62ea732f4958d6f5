/*
 * Builds NormalDialog instances with no title, shows each one at once and returns it so the caller
 * can attach button handlers.
 */
package com.peltaza.androidapp.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.dialog.widget.NormalDialog;

public class DialogHelper {
    public static NormalDialog getAlertDialog(Context context, String content) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false).cornerRadius(5).content(content).contentGravity(Gravity.CENTER).contentTextColor(Color.parseColor("#282828")).dividerColor(Color.parseColor("#EAEAEA")).btnTextSize(16f, 16f).btnText("取消", "确定").btnTextColor(Color.parseColor("#6D6D6D"), Color.parseColor("#FF4351")).show();
        return dialog;
    }

    /**
     * Same two-button styling as the method above, but with caller-supplied labels; the left
     * button text takes #6D6D6D and the right #FF4351.
     */
    public static NormalDialog getAlertDialog(Context context, String content, String left, String right) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false).cornerRadius(5).content(content).contentGravity(Gravity.CENTER).contentTextColor(Color.parseColor("#282828")).dividerColor(Color.parseColor("#EAEAEA")).btnTextSize(16f, 16f).btnText(left, right).btnTextColor(Color.parseColor("#6D6D6D"), Color.parseColor("#FF4351")).show();
        return dialog;
    }

    /**
     * Single-button variant: btnNum(1) keeps only the confirm button, and it skips the corner
     * radius, gravity and colour settings that the other two methods apply.
     */
    public static NormalDialog getPromptDialog(Context context, String content) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false).btnNum(1).btnText("确定").btnTextColor(Color.parseColor("#FF4351")).content(content).show();
        return dialog;
    }
}
