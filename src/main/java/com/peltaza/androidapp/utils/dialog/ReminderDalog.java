/*
 * Shows short reminder dialogs that close themselves after one second. All three show methods
 * share one static dialog and one Timer: each cancels any pending timer, schedules a new 1000 ms
 * task, and then builds and shows a fresh AlertDialog with a custom layout and no background
 * dimming. The first two also dismiss a reminder that is still on screen before building the next
 * one. When the task runs, it dismisses the current dialog and clears both timer fields.
 */
package com.peltaza.androidapp.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.utils.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 提示弹框，一秒后自动关闭
 */

public class ReminderDalog {
    /**
     * The timer task dismisses whatever dialog this field holds when the task fires.
     */
    private static AlertDialog dialog_success;
    private static Timer timer;
    private static TimerTask timerTask;

    /**
     * Icon-plus-text variant: img is a drawable resource id shown in dialog_add_success, and
     * touching outside the dialog closes it early.
     */
    public static void show(Context context, int img, String content) {
        if (dialog_success != null && dialog_success.isShowing()) {
            dialog_success.dismiss();
        }
        // A timer from an earlier call is cancelled here, so it cannot dismiss this reminder early.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the dismissal is posted to the UI
                // thread through ThreadUtils.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog_success.dismiss();
                        // Clearing both fields means the next call's timer != null check finds
                        // nothing left to cancel.
                        if (timer != null) {
                            //设置任务已取消的状态
                            timerTask.cancel();
                            //切断计时器
                            timer.cancel();
                            //为了方便垃圾回收
                            timerTask = null;
                            timer = null;
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000);
        dialog_success = new AlertDialog.Builder(context, R.style.AlertDialog_AppCompat_Lights).create();
        View inflate = View.inflate(context, R.layout.dialog_add_success, null);
        ImageView iv_icon = (ImageView) inflate.findViewById(R.id.iv_dialog_reminder);
        TextView tv_text = (TextView) inflate.findViewById(R.id.tv_dialog_reminder);
        iv_icon.setImageResource(img);
        tv_text.setText(content);
        dialog_success.show();
        // A dim amount of 0 leaves the screen behind the dialog undarkened, and the layout
        // replaces the window content once show() has set up the window.
        dialog_success.getWindow().setDimAmount(0);
        dialog_success.getWindow().setContentView(inflate);
        dialog_success.setCanceledOnTouchOutside(true);
    }

    /**
     * Text-only variant using dialog_remind_message; context must be an Activity because of the
     * cast below, and touches outside do not close it.
     */
    public static void show(Context context, String content) {
        if (dialog_success != null && dialog_success.isShowing()) {
            dialog_success.dismiss();
        }
        if (timer != null) timer.cancel();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This task calls dismiss directly on the timer thread instead of posting it to
                // the UI thread as the other two variants do.
                dialog_success.dismiss();
                if (timer != null) {
                    //设置任务已取消的状态
                    timerTask.cancel();
                    //切断计时器
                    timer.cancel();
                    //为了方便垃圾回收
                    timerTask = null;
                    timer = null;
                }
            }
        };
        timer.schedule(timerTask, 1000);
        dialog_success = new AlertDialog.Builder(context, R.style.AlertDialog_AppCompat_Lights).create();
        View inflate = View.inflate(context, R.layout.dialog_remind_message, null);
        TextView tv_text = (TextView) inflate.findViewById(R.id.tv_dialog_reminder);
        tv_text.setText(content);
        // For a finishing activity nothing is shown, but the timer still runs and dismisses the
        // unshown dialog after a second.
        if (!((Activity) context).isFinishing()) {//如果activity为finishing状态则不显示弹窗
            dialog_success.show();
            dialog_success.getWindow().setDimAmount(0);
            dialog_success.getWindow().setContentView(inflate);
            dialog_success.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Like the text-only show, except that it does not dismiss a reminder already on screen, has
     * no Activity cast or finishing check, and lets an outside touch close the dialog; the
     * dismissal is posted to the UI thread.
     */
    public static void showThread(Context context, String content) {
        if (timer != null) timer.cancel();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog_success.dismiss();
                        if (timer != null) {
                            //设置任务已取消的状态
                            timerTask.cancel();
                            //切断计时器
                            timer.cancel();
                            //为了方便垃圾回收
                            timerTask = null;
                            timer = null;
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000);
        dialog_success = new AlertDialog.Builder(context, R.style.AlertDialog_AppCompat_Lights).create();
        View inflate = View.inflate(context, R.layout.dialog_remind_message, null);
        TextView tv_text = (TextView) inflate.findViewById(R.id.tv_dialog_reminder);
        tv_text.setText(content);
        dialog_success.show();
        dialog_success.getWindow().setDimAmount(0);
        dialog_success.getWindow().setContentView(inflate);
        dialog_success.setCanceledOnTouchOutside(true);
    }

}
