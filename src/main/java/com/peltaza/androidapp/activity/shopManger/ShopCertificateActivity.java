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
import com.peltaza.androidapp.common.Const;
import com.peltaza.androidapp.utils.UrlUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.utils.login.ShowAnim;
import com.peltaza.androidapp.utils.net.ResponseUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .selectionMode(2)
                        .selectionMedia(list)
                        .forResult(188);
                break;
            case R.id.tv_save:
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
        if (requestCode == 188 && resultCode == RESULT_OK) {
            list = PictureSelector.obtainMultipleResult(data);
            llCertificatePics.removeAllViews();
            for (LocalMedia media : list) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(new File(media.getPath())).into(imageView);
                llCertificatePics.addView(imageView);
            }
        }
    }

    /**
     * Uploads the pictures one by one off the main thread; when all succeed their URLs go back to
     * the caller and the screen closes.
     */
    private void upload() {
        ShowAnim.startAnim(this);
        final List<LocalMedia> medias = new ArrayList<>(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder picUrl = new StringBuilder();
                boolean uploaded = true;
                for (LocalMedia media : medias) {
                    String url = uploadFile(media.getPath());
                    if (TextUtils.isEmpty(url)) {
                        uploaded = false;
                        break;
                    }
                    picUrl.append(picUrl.length() == 0 ? "" : ",").append(url);
                }
                final boolean success = uploaded;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowAnim.stopAnim();
                        if (isFinishing()) {
                            return;
                        }
                        if (!success) {
                            ReminderDalog.show(context, "图片上传失败");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("picUrl", picUrl.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Posts the file to the upload path and returns the URL the server answers in data, or null.
     */
    private static String uploadFile(String path) {
        Request request = new Request.Builder()
                .url(UrlUtils.BASEURL_V3_SHORT + Const.SAVE_PATH_APPLY)
                .post(RequestBody.create(MediaType.parse("image/jpeg"), new File(path)))
                .build();
        try {
            return ResponseUtils.getData(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException e) {
            return null;
        }
    }
}
