/*
 * Lets the user pick up to three certificate images, shows them as thumbnails, and on save uploads
 * them and returns their URLs to the caller. The picker result stored in list is the state shared
 * by three steps: the add click passes it back as the preselection, onActivityResult replaces it
 * and rebuilds the thumbnails, and upload sends it. Request code 188 links the picker launch to
 * its result. A save with an empty list stops at a reminder and never uploads.
 */
package com.peltaza.androidapp.activity.shopManger;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.refund.RefundUpLoadPicActivity;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺证件：选择证件照片，保存时逐张上传，把地址（逗号分隔）以 picUrl 返回给调用方
 */
public class ShopCertificateActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_certificate_pics)
    LinearLayout llCertificatePics;

    /**
     * Last picker result, passed back as the preselection on the next pick.
     */
    private List<LocalMedia> list = new ArrayList<>();

    /**
     * Back finishes without setResult, so the caller then gets RESULT_CANCELED. Only a completed
     * upload returns RESULT_OK with picUrl.
     */
    public static void onNewInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShopCertificateActivity.class), requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_certificate;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("店铺证件");
    }

    @OnClick({R.id.iv_back, R.id.iv_certificate_add, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_certificate_add:
                // The picker's result fully replaces list in onActivityResult rather than adding
                // to it. Passing list as the preselection keeps earlier picks ticked.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .selectionMode(2)
                        .selectionMedia(list)
                        .forResult(188);
                break;
            case R.id.tv_save:
                // Nothing picked yet, or the picker never returned OK, so there is nothing to
                // upload.
                if (list.isEmpty()) {
                    ReminderDalog.show(context, "店铺证件不能为空！");
                    return;
                }
                upload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker was cancelled, list and the thumbnails stay as they were.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            list = PictureSelector.obtainMultipleResult(data);
            // Clearing first makes deselected pictures disappear instead of piling up beside the
            // new ones.
            llCertificatePics.removeAllViews();
            for (LocalMedia media : list) {
                ImageView imageView = new ImageView(context);
                // Each thumbnail is 200 by 200 pixels, since LayoutParams sizes are in pixels.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(new File(media.getPath())).into(imageView);
                llCertificatePics.addView(imageView);
            }
        }
    }

    /**
     * Uploads the pictures one by one; when all succeed their URLs go back to the caller and the
     * screen closes.
     */
    private void upload() {
        // Filled by _onNext as each URL arrives and read once in onCompleted.
        List<String> urls = new ArrayList<>();
        RefundUpLoadPicActivity.upload(this, list, new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String url) {
                urls.add(url);
            }

            @Override
            protected void _onError(String message) {
                // An error ends the sequence without onCompleted, so the screen stays open with no
                // result set. The isFinishing check avoids showing a dialog on a closing activity.
                if (!isFinishing()) {
                    ReminderDalog.show(context, "图片上传失败");
                }
            }

            // The Rx contract sends either onError or onCompleted, not both, so this runs only
            // when every upload succeeded.
            @Override
            public void onCompleted() {
                // super dismisses the loading dialog before the screen closes.
                super.onCompleted();
                if (isFinishing()) return;
                Intent intent = new Intent();
                // For example, two uploads returning a and b put "a,b" under picUrl.
                intent.putExtra("picUrl", TextUtils.join(",", urls));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
