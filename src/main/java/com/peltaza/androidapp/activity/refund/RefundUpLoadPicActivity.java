/*
 * Lets the user pick up to three pictures for one labelled slot, uploads them and hands the result
 * back to the activity that called onNewInstance. The caller's earlier selection arrives as
 * picUrlRaw and seeds picList; picker results under request code 188 replace that list, and
 * PicAdapter draws it with a trailing add cell. Confirming returns isUpload false straight away
 * when nothing is picked, or uploads each picture in order and returns isUpload true with the
 * comma-joined URLs. pick, upload and PicAdapter are also used by PayOffLineActivity.
 */
package com.peltaza.androidapp.activity.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.common.Const;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.retrofitAndRxjava.http.modle.HttpResult;
import com.peltaza.androidapp.utils.UrlUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 上传一类凭证图片：选图后上传，返回 isUpload、picUrlRaw（所选图片）和 picUrl（逗号分隔的图片地址）
 */
public class RefundUpLoadPicActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recv_refund_pic)
    RecyclerView recvRefundPic;
    @BindView(R.id.tv_refund_pic_ok)
    TextView tvRefundPicOk;

    /**
     * Passed to the picker as the selection limit and to the adapter to decide whether to show the
     * add cell.
     */
    private static final int MAX_PIC = 3;
    private List<LocalMedia> picList = new ArrayList<>();
    private PicAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_up_load_pic;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Null when the caller put no list; the cast assumes a list of LocalMedia.
        List<LocalMedia> selected = (List<LocalMedia>) getIntent().getSerializableExtra("picUrlRaw");
        if (selected != null) {
            picList.addAll(selected);
        }
        adapter = new PicAdapter(context);
        recvRefundPic.setLayoutManager(new GridLayoutManager(context, 3));
        recvRefundPic.setAdapter(adapter);
        // Every cell reopens the picker with picList preselected; 188 matches onActivityResult.
        adapter.setOnItemClickListener((a, view, position) -> pick(this, MAX_PIC, picList, 188));
        adapter.setPictures(picList, MAX_PIC);
    }

    @OnClick({R.id.iv_back, R.id.tv_refund_pic_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves without setResult, so the caller receives no RESULT_OK and keeps the slot as
            // it was.
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refund_pic_ok:
                if (picList.isEmpty()) {
                    // An empty confirm still returns RESULT_OK, which RefundFormActivity uses to
                    // clear the slot.
                    finishWith(false, "");
                    return;
                }
                // Collected in upload order; joined only after every picture is up.
                List<String> urls = new ArrayList<>();
                upload(this, picList, new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String url) {
                        urls.add(url);
                    }

                    @Override
                    protected void _onError(String message) {
                        ReminderDalog.show(context, message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // If the user has already left the screen, no result is set.
                        if (isFinishing()) return;
                        finishWith(true, TextUtils.join(",", urls));
                    }
                });
                break;
        }
    }

    private void finishWith(boolean isUpload, String picUrl) {
        Intent intent = new Intent();
        intent.putExtra("isUpload", isUpload);
        // The selection goes back along with the URLs so the caller can preselect it next time.
        intent.putExtra("picUrlRaw", (Serializable) picList);
        intent.putExtra("picUrl", picUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Replaces the whole selection, since the picker started with the old one checked.
            picList = PictureSelector.obtainMultipleResult(data);
            adapter.setPictures(picList, MAX_PIC);
        }
    }

    /**
     * The result comes back under code, with the extras isUpload, picUrlRaw and picUrl.
     */
    public static void onNewInstance(Activity activity, String title, int code, List<LocalMedia> selected) {
        Intent intent = new Intent(activity, RefundUpLoadPicActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("picUrlRaw", (Serializable) selected);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 打开图片选择器，已选的图片保持选中，结果在 onActivityResult 的 code 中
     */
    public static void pick(Activity activity, int max, @Nullable List<LocalMedia> selected, int code) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(max > 1 ? 2 : 1)
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)
                .compress(false)
                .compressMode(1)
                .glideOverride(200, 200)
                .selectionMedia(selected)
                .forResult(code);
    }

    /**
     * 图片上传接口：文件作为请求体，返回图片地址
     */
    interface UploadService {
        /**
         * Posts one picture as the raw request body to the path Const.SAVE_PATH_APPLY under the
         * base URL set in upload.
         */
        @POST(Const.SAVE_PATH_APPLY)
        Observable<HttpResult<String>> upload(@Body RequestBody file);
    }

    /**
     * Uploads the pictures one after another; the subscriber gets each picture's URL in order, and
     * onCompleted once all are up.
     */
    public static void upload(BaseActivity activity, List<LocalMedia> pictures, ProgressSubscriber<String> subscriber) {
        // A separate Retrofit instance is built on each call with its own base URL and Gson and
        // RxJava adapters.
        UploadService service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlUtils.BASEURL_V3_SHORT)
                .build()
                .create(UploadService.class);
        // Copying the list keeps the queued uploads fixed if the caller later replaces or changes
        // its list; concatMap starts each upload only after the previous one completes, so URLs
        // arrive in picture order, and an error stops the rest of the chain.
        Observable<HttpResult<String>> observable = Observable.from(new ArrayList<>(pictures))
                .concatMap(media -> service.upload(
                        RequestBody.create(MediaType.parse("image/jpeg"), new File(media.getPath()))));
        // forceRefresh true: every URL is passed on (the cache path keeps only the first) and the
        // loading dialog shows while uploading.
        HttpUtil.getInstance().toSubscribe(observable, subscriber, "", ActivityLifeCycleEvent.DESTROY,
                activity.lifecycleSubject, false, true);
    }

    /**
     * 已选图片的九宫格，末尾一格为添加图片（未满时）
     */
    public static class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;

        public PicAdapter(Context context) {
            super(R.layout.item_refund_up_load_pic, new ArrayList<>());
            this.context = context;
        }

        /**
         * E.g. two pictures with max 3 give [p1, p2, ""], three cells with an add cell at the end;
         * three pictures give no add cell.
         */
        public void setPictures(List<LocalMedia> pictures, int max) {
            List<String> paths = new ArrayList<>();
            for (LocalMedia media : pictures) {
                paths.add(media.getPath());
            }
            if (paths.size() < max) {
                paths.add("");
            }
            setNewData(paths);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv = helper.getView(R.id.iv_pic);
            // An empty string marks the add cell.
            if (TextUtils.isEmpty(item)) {
                iv.setImageResource(R.mipmap.icon_add_img);
            } else {
                // Items are local file paths, so they are loaded from disk.
                Glide.with(context).load(new File(item)).placeholder(R.mipmap.default_120x120).into(iv);
            }
        }
    }
}
