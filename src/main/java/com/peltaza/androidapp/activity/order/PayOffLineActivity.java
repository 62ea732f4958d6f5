/*
 * Shows the amount due for an order paid offline, lets the user pick up to three proof pictures,
 * uploads them one by one and then submits their comma-joined URLs with the order id as an offline
 * payment. The order id and price arrive as extras put there by onNewInstance. picList holds the
 * current selection; it is replaced whenever the picker returns under request code 188 and is
 * drawn by the PicAdapter shared with RefundUpLoadPicActivity. submit is called from the upload
 * subscriber's onCompleted, and its own onCompleted opens PaySuccessActivity and closes this
 * screen.
 */
package com.peltaza.androidapp.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.refund.RefundUpLoadPicActivity;
import com.peltaza.androidapp.bean.order.OffLinePayData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下付款：显示应付金额，上传付款凭证后提交，等待审核
 */
public class PayOffLineActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.recv_pay_img)
    RecyclerView recvPayImg;
    @BindView(R.id.tv_pay_ok)
    TextView tvPayOk;

    private static final int MAX_PIC = 3;
    /**
     * Read from the extras in initData; 0 when the extra is missing.
     */
    private long orderId;
    /**
     * Replaced as a whole by each picker result, not appended to, because the picker is opened
     * with the current selection already checked.
     */
    private List<LocalMedia> picList = new ArrayList<>();
    private RefundUpLoadPicActivity.PicAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_off_line;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        tvTitle.setText("线下付款");
        // The price is only displayed: a null extra shows just "¥", and the text is never parsed.
        orderId = getIntent().getLongExtra("orderId", 0);
        String totalPrice = getIntent().getStringExtra("totalPrice");
        tvPayPrice.setText("¥" + (totalPrice == null ? "" : totalPrice));
        adapter = new RefundUpLoadPicActivity.PicAdapter(context);
        recvPayImg.setLayoutManager(new GridLayoutManager(context, 3));
        recvPayImg.setAdapter(adapter);
        // Every cell opens the picker with the current pictures preselected, thumbnails as well as
        // the add cell; 188 must match the check in onActivityResult.
        adapter.setOnItemClickListener((a, view, position) -> RefundUpLoadPicActivity.pick(this, MAX_PIC, picList, 188));
        // With fewer than MAX_PIC pictures the adapter adds an empty add cell, so an empty list
        // shows one cell.
        adapter.setPictures(picList, MAX_PIC);
    }

    @OnClick({R.id.iv_back, R.id.tv_pay_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay_ok:
                // At least one picture is needed; nothing is uploaded otherwise.
                if (picList.isEmpty()) {
                    ReminderDalog.show(context, "请上传付款凭证");
                    return;
                }
                // Filled in upload order, because upload sends the pictures one after another and
                // passes on each URL as it arrives.
                List<String> urls = new ArrayList<>();
                RefundUpLoadPicActivity.upload(this, picList, new ProgressSubscriber<String>(context) {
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
                        // If the user has already left the screen, the uploaded URLs are dropped
                        // and no payment is submitted.
                        if (isFinishing()) return;
                        submit(TextUtils.join(",", urls));
                    }
                });
                break;
        }
    }

    private void submit(String picurl) {
        // Sends the method "offline", the order id and the joined URLs, e.g. "u1,u2"; the response
        // body is not used.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().submitOffLinePay("offline", orderId, picurl),
                new ProgressSubscriber<OffLinePayData>(context) {
                    @Override
                    protected void _onNext(OffLinePayData data) {
                    }

                    @Override
                    protected void _onError(String message) {
                        ReminderDalog.show(context, message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Navigation happens in onCompleted, after the request has finished.
                        PaySuccessActivity.onNewInstance(context, orderId, 1);
                        finish();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Only results under code 188 are taken, so results meant for other requests are
            // ignored.
            picList = PictureSelector.obtainMultipleResult(data);
            adapter.setPictures(picList, MAX_PIC);
        }
    }

    /**
     * totalPrice is shown as is; it is null when the pay details have not loaded.
     */
    public static void onNewInstance(Activity activity, long orderId, String totalPrice) {
        // The price goes in as a string and is shown as it is; see initData.
        Intent intent = new Intent(activity, PayOffLineActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalPrice", totalPrice);
        activity.startActivity(intent);
    }
}
