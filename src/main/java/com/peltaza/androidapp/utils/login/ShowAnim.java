/*
 * Shows and hides two independent loading dialogs held in static fields: startAnim builds one from
 * a layout resource, and startLoading builds one from an inflated view with an animated image.
 * Each start method does nothing while its own dialog is showing; otherwise it dismisses the old
 * dialog before building a new one. startAnim and stopAnimInrunOnUiThread move their work to the
 * UI thread themselves, while startLoading, stopLoading and stopAnim run on the calling thread.
 */
package com.peltaza.androidapp.utils.login;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.utils.ThreadUtils;

/**
 * 控制请求网络要进入时的动画
 */
public class ShowAnim {

    private static AlertDialog mDialog;
    private static AlertDialog mDialog2;


    public static void showRoundProcessDialog(Context mContext, int layout) {
        mDialog = new AlertDialog.Builder(mContext, R.style.AlertDialog_AppCompat_Lights).create();
        mDialog.getWindow().setDimAmount(0.5f);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Content is set after show() because AlertDialog installs its own layout when it is first
        // shown, and that layout would replace a view set earlier.
        mDialog.setContentView(layout);
    }
    public static void showRoundProcessDialog(Context mContext, View view) {
        mDialog2 = new AlertDialog.Builder(mContext, R.style.AlertDialog_AppCompat_Lights2).create();
        mDialog2.getWindow().setDimAmount(0.2f);
        mDialog2.setCanceledOnTouchOutside(true);
        mDialog2.show();
        mDialog2.setContentView(view);
    }
    /**
     * 开始动画
     */
    public static void startAnim(final Context context) {
        if (null != mDialog) {
            if (mDialog.isShowing()) {
                return;
            }
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing here handles a second startAnim that was posted before the first
                // dialog appeared, so only one dialog stays on screen.
                stopAnim();
                showRoundProcessDialog(context, R.layout.loading_process_dialog_anim);
            }
        });
    }
    /**
     * 开始动画
     */
    public static void startLoading(final Context context) {
        if (null != mDialog2) {
            if (mDialog2.isShowing()) {
                return;
            }
        }
        stopLoading();
        View view = View.inflate(context, R.layout.loading_process_dialog_anim2, null);
        ImageView iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        Glide.with(context).load(R.drawable.h_loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_loading);
        showRoundProcessDialog(context, view);
    }

    /**
     * 停止Anim
     */
    public static void stopAnim() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 停止Anim
     */
    public static void stopLoading() {
        // Only a dialog that is showing gets dismissed and cleared; a hidden one stays in
        // mDialog2, whereas stopAnim always clears its field.
        if (null != mDialog2 && mDialog2.isShowing()) {
            mDialog2.dismiss();
            mDialog2 = null;
        }
    }

    public static void stopAnimInrunOnUiThread() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
            }
        });
    }

}
