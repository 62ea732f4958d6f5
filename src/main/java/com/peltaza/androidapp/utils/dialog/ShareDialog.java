/*
 * Bottom-anchored dialog that lists share options and reports the chosen one as an integer code
 * through onClickback. The two-argument constructor delegates to the layout constructor, which
 * sizes the window to full width and content height and attaches the click handlers; the callback
 * is stored afterwards. show and the dismiss-listener wrapper pass a separately inflated copy of
 * the layout to ViewAlapaAnim.
 */
package com.peltaza.androidapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.utils.ViewAlapaAnim;

/**
 * 分享的视图
 */

public class ShareDialog extends Dialog {
    private onClickback callback;
    /**
     * A separate inflation of dialog_share, not the view shown in the window; it is only handed to
     * ViewAlapaAnim.
     */
    private View view;

    public ShareDialog(Context context, onClickback callback) {
        this(context, R.layout.dialog_share, R.style.dialog_no_border
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Assigned after the delegated constructor has attached the handlers, which works because
        // the handlers read callback only when clicked.
        this.callback = callback;
        setCanceledOnTouchOutside(true); //外部点击取消
        //设置窗口的方位
        this.getWindow().setGravity(Gravity.BOTTOM);
        view = View.inflate(context, R.layout.dialog_share, null);
    }

    /**
     * Width and height take LayoutParams values such as MATCH_PARENT or pixel sizes and are
     * written into the window attributes right after setContentView.
     */
    public ShareDialog(Context context, int layout, int style, int width, int height) {
        super(context, style);
        setContentView(layout);
        setCanceledOnTouchOutside(true); //外部点击取消
        //设置窗口的方位
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        setListener();

    }
    /**
     * The wrapper is installed only when this method is called; a null listener still installs it,
     * so setBgLight runs on dismiss.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // ViewAlapaAnim.setBgLight runs when the dialog closes, before the caller's listener.
        super.setOnDismissListener(dialog -> {
            ViewAlapaAnim.setBgLight(view);
            if (listener != null) listener.onDismiss(dialog);
        });
    }
    private void setListener() {

        // Touching the top area closes the dialog without sending a code.
        this.findViewById(R.id.view_share_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each option sends its code (1 chat, 2 Moments, 3 QR code, 4 copy, as Share maps them)
        // and then closes the dialog; callback must be non-null by the time of the click.
        findViewById(R.id.iv_share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(1);
                dismiss();
            }
        });
        findViewById(R.id.iv_share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(2);
                dismiss();
            }
        });
        findViewById(R.id.iv_share_erweima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(3);
                dismiss();
            }
        });
        findViewById(R.id.iv_share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(4);
                dismiss();
            }
        });
        findViewById(R.id.iv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    public void show() {
        // setBgDark runs before the window appears, and the bottom gravity from the constructors
        // is set again after showing.
        ViewAlapaAnim.setBgDark(view);
        super.show();
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface onClickback {
        void onShare(int case_flag);
    }
}
