/*
 * Bottom-anchored full-screen dialog that shows a QR code bitmap. The bitmap constructor delegates
 * to the layout constructor with MATCH_PARENT for both sizes. That constructor sets the window
 * attributes, wires the top-area dismiss handler and puts the bitmap into iv_share_qr. As in
 * ShareDialog, show and the dismiss-listener wrapper hand a separately inflated copy of the layout
 * to ViewAlapaAnim.
 */
package com.peltaza.androidapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.utils.ViewAlapaAnim;

/**
 * 分享二维码dialog
 */

public class ShareQRDialog extends Dialog {
    /**
     * A separate copy of dialog_share_qrcode, not the content shown in the window.
     */
    private View view;
    public ShareQRDialog(Context context, Bitmap bitmap) {
        this(context, R.layout.dialog_share_qrcode, R.style.dialog_no_border
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, bitmap);

        setCanceledOnTouchOutside(true); //外部点击取消
        //设置窗口的方位
        this.getWindow().setGravity(Gravity.BOTTOM);
        view = View.inflate(context, R.layout.dialog_share_qrcode, null);
    }

    public ShareQRDialog(Context context, int layout, int style, int width, int height, Bitmap bitmap) {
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
        ImageView iv_share_qr = (ImageView) findViewById(R.id.iv_share_qr);
        // A null bitmap, which Share passes for an empty or unencodable url, leaves the image view
        // empty.
        iv_share_qr.setImageBitmap(bitmap);
    }
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Same wrapper as in ShareDialog: once any listener, even null, is registered, setBgLight
        // runs on dismiss before the caller's listener.
        super.setOnDismissListener(dialog -> {
            ViewAlapaAnim.setBgLight(view);
            if (listener != null) listener.onDismiss(dialog);
        });
    }
    private void setListener() {

        // This is the only click handler the class attaches; besides it, a touch outside the
        // content also closes the dialog.
        this.findViewById(R.id.view_qrshare_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    public void show() {
        ViewAlapaAnim.setBgDark(view);
        super.show();
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }
}
