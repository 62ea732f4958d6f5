package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.widget.NormalDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.adapter.order.RefundImagesAdapter;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仅退款：退款数量和可选的凭证图片，提交售后申请
 */
public class OnlyRefundActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_good_ic)
    ImageView mIvGoodIc;
    @BindView(R.id.tv_good_desc)
    TextView mTvGoodDesc;
    @BindView(R.id.tv_good_sku)
    TextView mTvGoodSku;
    @BindView(R.id.rl_good)
    RelativeLayout mRlGood;
    @BindView(R.id.ll_refund_reason)
    LinearLayout mLlRefundReason;
    @BindView(R.id.iv_subtract1)
    ImageView mIvSubtract1;
    @BindView(R.id.tv_count1)
    TextView mTvCount1;
    @BindView(R.id.iv_add1)
    ImageView mIvAdd1;
    @BindView(R.id.ll_refund_number)
    LinearLayout mLlRefundNumber;
    @BindView(R.id.tv_refund_standard)
    TextView mTvRefundStandard;
    @BindView(R.id.tv_refund_money)
    TextView mTvRefundMoney;
    @BindView(R.id.recv_refund_ic)
    RecyclerView mRecvRefundIc;
    @BindView(R.id.tv_refund_submit)
    TextView mTvRefundSubmit;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_refund_state1)
    TextView mTvRefundState1;
    @BindView(R.id.ll_upload_img1)
    LinearLayout mLlUploadImg1;
    @BindView(R.id.tv_refund_state2)
    TextView mTvRefundState2;
    @BindView(R.id.ll_upload_img2)
    LinearLayout mLlUploadImg2;
    @BindView(R.id.tv_refund_state3)
    TextView mTvRefundState3;
    @BindView(R.id.ll_upload_img3)
    LinearLayout mLlUploadImg3;

    /**
     * The reasons of RefundReasonActivity for afterSaleType 2, in the order of selectId 1 to 5.
     */
    private static final String[] REASONS = {"订单拦截", "没有收到商品", "快递少件", "拒收该商品(商品破损等)", "拒收该商品(无理由拒收)"};
    /**
     * The labels of the three picture slots as the layout shows them; each is the key of its URLs
     * in picurls.
     */
    private static final String[] PIC_TITLES = {"凭证图片1", "凭证图片2", "凭证图片3"};

    private int orderId;
    private int goodsBuynum;
    private int count;
    /**
     * The line price in fen, sent as the refund amount.
     */
    private int allPrice;
    private TextView[] stateViews;
    /**
     * Per slot: the pictures picked and the comma-joined URLs returned by RefundUpLoadPicActivity.
     */
    private List<List<LocalMedia>> picUrlRaws = new ArrayList<>();
    private String[] picUrls = {"", "", ""};
    private List<String> images = new ArrayList<>();
    private RefundImagesAdapter imagesAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_only_refund;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mTvTitle.setText("仅退款");
        Intent intent = getIntent();
        int selectId = intent.getIntExtra("selectId", 0);
        orderId = intent.getIntExtra("orderId", 0);
        goodsBuynum = intent.getIntExtra("goodsBuynum", 0);
        allPrice = (int) Math.round(Double.valueOf(intent.getStringExtra("allPriceYUAN")) * 100);

        Glide.with(context).load(intent.getStringExtra("goodsSkuPicurl"))
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mIvGoodIc);
        mTvGoodDesc.setText(intent.getStringExtra("goodsName"));
        mTvGoodSku.setText(intent.getStringExtra("properties"));
        tvRefundType.setText(selectId >= 1 && selectId <= REASONS.length ? REASONS[selectId - 1] : "");
        mTvRefundMoney.setText("具体金额以退款标准为准");
        mTvRefundMoney.setTextSize(13);
        mTvRefundStandard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        stateViews = new TextView[]{mTvRefundState1, mTvRefundState2, mTvRefundState3};
        for (int i = 0; i < PIC_TITLES.length; i++) {
            picUrlRaws.add(new ArrayList<>());
        }
        imagesAdapter = new RefundImagesAdapter(R.layout.item_only_refund_img, images, context);
        mRecvRefundIc.setLayoutManager(new GridLayoutManager(context, 4));
        mRecvRefundIc.setAdapter(imagesAdapter);
    }

    /**
     * The bundle is the one RefundReasonActivity passes on, with afterSaleType 2 and selectId.
     */
    public static void onNewInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OnlyRefundActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.ll_refund_reason, R.id.iv_subtract1, R.id.iv_add1, R.id.tv_refund_standard,
            R.id.tv_refund_submit, R.id.ll_upload_img1, R.id.ll_upload_img2, R.id.ll_upload_img3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_refund_reason://回到退款原因，同 ApplyForRefundActivity
                finish();
                break;
            case R.id.iv_subtract1:
                if (count <= 0) {
                    return;
                }
                count--;
                mTvCount1.setText("" + count);
                break;
            case R.id.iv_add1:
                if (count >= goodsBuynum) {
                    return;
                }
                count++;
                mTvCount1.setText("" + count);
                break;
            case R.id.tv_refund_standard:
                WebActivity.onNewInstance(context, "v2/app/common/refound.html");
                break;
            case R.id.ll_upload_img1:
                RefundUpLoadPicActivity.onNewInstance(this, PIC_TITLES[0], 1, picUrlRaws.get(0));
                break;
            case R.id.ll_upload_img2:
                RefundUpLoadPicActivity.onNewInstance(this, PIC_TITLES[1], 2, picUrlRaws.get(1));
                break;
            case R.id.ll_upload_img3:
                RefundUpLoadPicActivity.onNewInstance(this, PIC_TITLES[2], 3, picUrlRaws.get(2));
                break;
            case R.id.tv_refund_submit:
                checkSubmit();
                break;
        }
    }

    /**
     * The pictures are optional here; only a refund count is required.
     */
    private void checkSubmit() {
        if (count == 0) {
            Toast.makeText(context, "请选择退款数量", Toast.LENGTH_SHORT).show();
            return;
        }
        NormalDialog dialog = DialogHelper.getAlertDialog(this, "是否要提交售后申请？");
        dialog.setOnBtnClickL(
                () -> dialog.dismiss(),
                () -> {
                    submit();
                    dialog.dismiss();
                });
    }

    private void submit() {
        JSONObject destoryReason = new JSONObject();
        JSONObject picurls = new JSONObject();
        try {
            destoryReason.put("退款数量", count);
            for (int i = 0; i < PIC_TITLES.length; i++) {
                if (!TextUtils.isEmpty(picUrls[i])) {
                    picurls.put(PIC_TITLES[i], picUrls[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.getInstance().toSubscribe(Api.getNewService().addAfterSale(orderId, "仅退款", tvRefundType.getText().toString(),
                count, allPrice, destoryReason.toString(), picurls.toString()),
                new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onError(String message) {
                        ReminderDalog.show(context, message);
                    }

                    @Override
                    protected void _onNext(String s) {
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (isFinishing()) return;
                        Toast.makeText(context, "售后申请成功", Toast.LENGTH_SHORT).show();
                        if ("NormalOrderDetialActivity".equals(getIntent().getStringExtra("task"))) {
                            NormalOrderDetialActivity.onNewInstance(OnlyRefundActivity.this, getIntent().getLongExtra("parentOrderId", 0));
                        } else {
                            AfterSaleListActivity.newInstance(OnlyRefundActivity.this);
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * requestCode is the slot number 1 to 3 given to RefundUpLoadPicActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode >= 1 && requestCode <= PIC_TITLES.length) {
            int slot = requestCode - 1;
            picUrlRaws.get(slot).clear();
            picUrls[slot] = "";
            if (data.getBooleanExtra("isUpload", false)) {
                stateViews[slot].setText("已上传");
                stateViews[slot].setTextColor(ContextCompat.getColor(this, R.color.title_text));
                picUrlRaws.get(slot).addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                picUrls[slot] = data.getStringExtra("picUrl");
            } else {
                stateViews[slot].setText("未上传");
                stateViews[slot].setTextColor(ContextCompat.getColor(this, R.color.color_pink));
            }
            images.clear();
            for (String urls : picUrls) {
                if (!TextUtils.isEmpty(urls)) {
                    images.addAll(Arrays.asList(urls.split(",")));
                }
            }
            imagesAdapter.setNewData(images);
        }
    }
}
