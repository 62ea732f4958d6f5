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
 * 退货退款：退货数量和按原因要求的凭证图片，提交售后申请
 */
public class ReturnRefundActivity extends BaseActivity {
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
    @BindView(R.id.tv_refund_state2)
    TextView mTvRefundState2;
    @BindView(R.id.tv_refund_state3)
    TextView mTvRefundState3;
    @BindView(R.id.tv_refund_state4)
    TextView mTvRefundState4;
    @BindView(R.id.tv_refund_fun1)
    TextView mTvRefundFun1;
    @BindView(R.id.ll_upload_img1)
    LinearLayout mLlUploadImg1;
    @BindView(R.id.tv_refund_fun2)
    TextView mTvRefundFun2;
    @BindView(R.id.ll_upload_img2)
    LinearLayout mLlUploadImg2;
    @BindView(R.id.tv_refund_fun3)
    TextView mTvRefundFun3;
    @BindView(R.id.ll_upload_img3)
    LinearLayout mLlUploadImg3;
    @BindView(R.id.tv_refund_fun4)
    TextView mTvRefundFun4;
    @BindView(R.id.ll_upload_img4)
    LinearLayout mLlUploadImg4;
    @BindView(R.id.tv_refund_fun5)
    TextView mTvRefundFun5;
    @BindView(R.id.tv_refund_state5)
    TextView mTvRefundState5;
    @BindView(R.id.ll_upload_img5)
    LinearLayout mLlUploadImg5;
    @BindView(R.id.tv_refund_fun6)
    TextView mTvRefundFun6;
    @BindView(R.id.tv_refund_state6)
    TextView mTvRefundState6;
    @BindView(R.id.ll_upload_img6)
    LinearLayout mLlUploadImg6;
    @BindView(R.id.tv_refund_fun7)
    TextView mTvRefundFun7;
    @BindView(R.id.tv_refund_state7)
    TextView mTvRefundState7;
    @BindView(R.id.ll_upload_img7)
    LinearLayout mLlUploadImg7;
    @BindView(R.id.tv_refund_fun8)
    TextView mTvRefundFun8;
    @BindView(R.id.tv_refund_state8)
    TextView mTvRefundState8;
    @BindView(R.id.ll_upload_img8)
    LinearLayout mLlUploadImg8;

    /**
     * The reasons of RefundReasonActivity for afterSaleType 3, in the order of selectId 1 to 6.
     */
    private static final String[] REASONS = {"瘪罐(仅奶粉)", "爆罐(仅奶粉)", "包装破损", "效期不符", "商品发错", "无理由退货"};

    private int orderId;
    private int goodsBuynum;
    private int count;
    /**
     * The line price in fen, sent as the refund amount.
     */
    private int allPrice;
    /**
     * Labels of the visible slots, top down; each is the key of its URLs in picurls.
     */
    private String[] picTitles;
    private LinearLayout[] slotViews;
    private TextView[] stateViews;
    /**
     * Per slot: the pictures picked and the comma-joined URLs returned by RefundUpLoadPicActivity.
     */
    private List<List<LocalMedia>> picUrlRaws = new ArrayList<>();
    private String[] picUrls;
    private List<String> images = new ArrayList<>();
    private RefundImagesAdapter imagesAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_return_refund;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mTvTitle.setText("退货退款");
        Intent intent = getIntent();
        int selectId = intent.getIntExtra("selectId", 0);
        int texe = intent.getIntExtra("texe", 0);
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

        // The evidence asked for per reason, as ApplyForRefundActivity asks it for the same
        // reasons; a return without reason asks for none.
        switch (selectId) {
            case 1://瘪罐
            case 2://爆罐
                picTitles = texe == 1
                        ? new String[]{"快递面单照", "商品开盖及正面照", "商品与快递面单照", "商品效期或二维码照", "快递外箱照"}
                        : new String[]{"商品与快递面单照", "快递外箱照", "破损处照", "商品正面照", "商品批次号与效期处照", "气泡柱/泡沫箱", "快递面单照"};
                break;
            case 3://包装破损
                picTitles = new String[]{"快递面单照", "快递外箱照", "破损处照", "商品与快递面单照"};
                break;
            case 4://效期不符
                picTitles = new String[]{"快递面单照", "商品效期处照", "商品正面照", "商品与快递面单照"};
                break;
            case 5://商品发错
                picTitles = new String[]{"快递面单照", "商品正面照", "发错内容清晰照", "所有商品合照"};
                break;
            default:
                picTitles = new String[0];
                break;
        }
        slotViews = new LinearLayout[]{mLlUploadImg1, mLlUploadImg2, mLlUploadImg3, mLlUploadImg4,
                mLlUploadImg5, mLlUploadImg6, mLlUploadImg7, mLlUploadImg8};
        stateViews = new TextView[]{mTvRefundState1, mTvRefundState2, mTvRefundState3, mTvRefundState4,
                mTvRefundState5, mTvRefundState6, mTvRefundState7, mTvRefundState8};
        TextView[] funViews = {mTvRefundFun1, mTvRefundFun2, mTvRefundFun3, mTvRefundFun4,
                mTvRefundFun5, mTvRefundFun6, mTvRefundFun7, mTvRefundFun8};
        picUrls = new String[picTitles.length];
        for (int i = 0; i < slotViews.length; i++) {
            if (i < picTitles.length) {
                slotViews[i].setVisibility(View.VISIBLE);
                funViews[i].setText(picTitles[i]);
                picUrlRaws.add(new ArrayList<>());
                picUrls[i] = "";
            } else {
                slotViews[i].setVisibility(View.GONE);
            }
        }
        imagesAdapter = new RefundImagesAdapter(R.layout.item_only_refund_img, images, context);
        mRecvRefundIc.setLayoutManager(new GridLayoutManager(context, 4));
        mRecvRefundIc.setAdapter(imagesAdapter);
    }

    /**
     * The bundle is the one RefundReasonActivity passes on, with afterSaleType 3 and selectId.
     */
    public static void onNewInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReturnRefundActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.ll_refund_reason, R.id.iv_subtract1, R.id.iv_add1, R.id.tv_refund_standard,
            R.id.tv_refund_submit, R.id.ll_upload_img1, R.id.ll_upload_img2, R.id.ll_upload_img3, R.id.ll_upload_img4,
            R.id.ll_upload_img5, R.id.ll_upload_img6, R.id.ll_upload_img7, R.id.ll_upload_img8})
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
            case R.id.tv_refund_submit:
                checkSubmit();
                break;
            default:
                // An upload slot; the slot number 1 to 8 is the request code.
                int slot = Arrays.asList(slotViews).indexOf(view);
                if (slot >= 0 && slot < picTitles.length) {
                    RefundUpLoadPicActivity.onNewInstance(this, picTitles[slot], slot + 1, picUrlRaws.get(slot));
                }
                break;
        }
    }

    /**
     * A return count is required, and every visible slot must be uploaded.
     */
    private void checkSubmit() {
        if (count == 0) {
            Toast.makeText(context, "请选择退货数量", Toast.LENGTH_SHORT).show();
            return;
        }
        for (String urls : picUrls) {
            if (TextUtils.isEmpty(urls)) {
                Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
                return;
            }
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
            destoryReason.put("退货数量", count);
            for (int i = 0; i < picTitles.length; i++) {
                picurls.put(picTitles[i], picUrls[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.getInstance().toSubscribe(Api.getNewService().addAfterSale(orderId, "退货退款", tvRefundType.getText().toString(),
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
                            NormalOrderDetialActivity.onNewInstance(ReturnRefundActivity.this, getIntent().getLongExtra("parentOrderId", 0));
                        } else {
                            AfterSaleListActivity.newInstance(ReturnRefundActivity.this);
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * requestCode is the slot number given to RefundUpLoadPicActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode >= 1 && requestCode <= picTitles.length) {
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
