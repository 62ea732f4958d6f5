/*
 * Shared form for after-sale requests. Subclasses pass the type, the count's name and whether
 * pictures are required to the constructor, then call initForm from initData with their reasons,
 * slot labels and slot views. onViewClicked keeps the count between 0 and goodsBuynum, opens
 * RefundUpLoadPicActivity for a slot under request code slot + 1, or checks the form and asks for
 * confirmation before submitting. onActivityResult stores each slot's pictures and URLs by index
 * in picUrlRaws and picUrls and rebuilds the thumbnail grid, and submit sends everything as one
 * request, then opens the order detail or the after-sale list.
 */
package com.peltaza.androidapp.activity.refund;

import android.content.Intent;
import android.graphics.Paint;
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
 * 仅退款与退货退款的共同部分：商品、原因、数量、凭证图片槽（经 RefundUpLoadPicActivity 上传），提交售后申请
 */
abstract class RefundFormActivity extends BaseActivity {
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
     * The after-sale type, shown as the title and sent; the count's name, in its message and in
     * destoryReason; whether every slot must be uploaded before submitting.
     */
    private final String type;
    private final String countName;
    private final boolean picturesRequired;

    /**
     * From the "orderId" int extra; 0 when missing.
     */
    private int orderId;
    /**
     * Upper bound for count; when the extra is missing it is 0, so count can never rise above 0
     * and submitting stays blocked.
     */
    private int goodsBuynum;
    /**
     * Starts at 0 and moves only through the two buttons, so it always stays within 0 to
     * goodsBuynum.
     */
    private int count;
    /**
     * The line price in fen, sent as the refund amount.
     */
    private int allPrice;
    /**
     * Labels of the visible slots, top down; each is the key of its URLs in picurls.
     */
    private String[] picTitles;
    /**
     * Matched against the clicked view to find a slot index; only the first picTitles.length
     * entries count as slots.
     */
    private LinearLayout[] slotViews;
    private TextView[] stateViews;
    /**
     * Per slot: the pictures picked and the comma-joined URLs returned by RefundUpLoadPicActivity.
     */
    private List<List<LocalMedia>> picUrlRaws = new ArrayList<>();
    /**
     * Same index as picTitles; "" means the slot has no uploaded URLs.
     */
    private String[] picUrls;
    /**
     * All uploaded URLs of every slot in slot order, shown in the grid.
     */
    private List<String> images = new ArrayList<>();
    private RefundImagesAdapter imagesAdapter;

    RefundFormActivity(String type, String countName, boolean picturesRequired) {
        this.type = type;
        this.countName = countName;
        this.picturesRequired = picturesRequired;
    }

    @Override
    protected void initListener() {
    }

    /**
     * Shows the goods and the reason picked in RefundReasonActivity (selectId 1 to n of reasons);
     * the first picTitles.length of slotViews and stateViews are the upload slots.
     */
    void initForm(String[] reasons, String[] picTitles, LinearLayout[] slotViews, TextView[] stateViews) {
        mTvTitle.setText(type);
        Intent intent = getIntent();
        int selectId = intent.getIntExtra("selectId", 0);
        orderId = intent.getIntExtra("orderId", 0);
        goodsBuynum = intent.getIntExtra("goodsBuynum", 0);
        // The extra must hold a decimal number, since Double.valueOf throws on null or non-numeric
        // text; rounding avoids float error, e.g. "19.9" gives 1989.9999999999998, which rounds to
        // 1990 fen, while a plain cast would give 1989.
        allPrice = (int) Math.round(Double.valueOf(intent.getStringExtra("allPriceYUAN")) * 100);

        Glide.with(context).load(intent.getStringExtra("goodsSkuPicurl"))
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mIvGoodIc);
        mTvGoodDesc.setText(intent.getStringExtra("goodsName"));
        mTvGoodSku.setText(intent.getStringExtra("properties"));
        // selectId is 1-based, e.g. 2 shows reasons[1]; a missing extra (0) or an id out of range
        // leaves the reason blank, and that blank text is what submit sends.
        tvRefundType.setText(selectId >= 1 && selectId <= reasons.length ? reasons[selectId - 1] : "");
        mTvRefundMoney.setText("具体金额以退款标准为准");
        mTvRefundMoney.setTextSize(13);
        mTvRefundStandard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        this.picTitles = picTitles;
        this.slotViews = slotViews;
        this.stateViews = stateViews;
        // Creates one empty entry per slot so indexes line up with picTitles; picUrlRaws is never
        // cleared, so this must run once, before any slot result comes back.
        picUrls = new String[picTitles.length];
        for (int i = 0; i < picTitles.length; i++) {
            picUrlRaws.add(new ArrayList<>());
            picUrls[i] = "";
        }
        imagesAdapter = new RefundImagesAdapter(R.layout.item_only_refund_img, images, context);
        mRecvRefundIc.setLayoutManager(new GridLayoutManager(context, 4));
        mRecvRefundIc.setAdapter(imagesAdapter);
    }

    /**
     * The subclasses' view bindings route their clicks here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_refund_reason://回到退款原因，同 ApplyForRefundActivity
                finish();
                break;
            case R.id.iv_subtract1:
                // Clicks at 0 are ignored, so the count never goes negative.
                if (count <= 0) {
                    return;
                }
                count--;
                mTvCount1.setText("" + count);
                break;
            case R.id.iv_add1:
                // Clicks at goodsBuynum are ignored, so the count never exceeds the quantity
                // bought.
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
                // An upload slot; the slot number 1 to n is the request code.
                int slot = Arrays.asList(slotViews).indexOf(view);
                // indexOf gives -1 for a view not in slotViews, and an index past picTitles.length
                // for a row that has no label; both are ignored.
                if (slot >= 0 && slot < picTitles.length) {
                    // The slot's current pictures are passed so they start out selected in the
                    // upload screen.
                    RefundUpLoadPicActivity.onNewInstance(this, picTitles[slot], slot + 1, picUrlRaws.get(slot));
                }
                break;
        }
    }

    /**
     * A count is required, and every slot when picturesRequired.
     */
    private void checkSubmit() {
        if (count == 0) {
            Toast.makeText(context, "请选择" + countName, Toast.LENGTH_SHORT).show();
            return;
        }
        // With picturesRequired false this loop never blocks; with no slots at all nothing is
        // required but the count.
        for (String urls : picUrls) {
            if (picturesRequired && TextUtils.isEmpty(urls)) {
                Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        NormalDialog dialog = DialogHelper.getAlertDialog(this, "是否要提交售后申请？");
        // The first listener only closes the dialog; the second submits and then closes it.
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
            // Gives, e.g., {"退货数量":2}.
            destoryReason.put(countName, count);
            for (int i = 0; i < picTitles.length; i++) {
                // Slots without URLs are left out, e.g. {"快递面单照":"u1,u2"} when only that slot
                // holds uploads; put with a string key and these values does not throw, and if it
                // did the request would still go out with what had been added.
                if (!TextUtils.isEmpty(picUrls[i])) {
                    picurls.put(picTitles[i], picUrls[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the reason as the shown text, the count, the price in fen and both JSON objects as
        // strings.
        HttpUtil.getInstance().toSubscribe(Api.getNewService().addAfterSale(orderId, type, tvRefundType.getText().toString(),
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
                        // If the user has already left the screen, nothing is shown and no new
                        // screen is opened.
                        if (isFinishing()) return;
                        Toast.makeText(context, "售后申请成功", Toast.LENGTH_SHORT).show();
                        // The "task" extra decides where to go next; only the exact value
                        // "NormalOrderDetialActivity" leads back to the order, using the long
                        // "parentOrderId" extra.
                        if ("NormalOrderDetialActivity".equals(getIntent().getStringExtra("task"))) {
                            NormalOrderDetialActivity.onNewInstance(RefundFormActivity.this, getIntent().getLongExtra("parentOrderId", 0));
                        } else {
                            AfterSaleListActivity.newInstance(RefundFormActivity.this);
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
        // The upload screen's back button sets no result, so RESULT_OK only arrives from its
        // confirm button and a backed-out slot keeps its old state.
        if (resultCode == RESULT_OK && requestCode >= 1 && requestCode <= picTitles.length) {
            int slot = requestCode - 1;
            // The slot is reset first, so an empty confirm (isUpload false) also drops the
            // pictures and URLs it held before.
            picUrlRaws.get(slot).clear();
            picUrls[slot] = "";
            if (data.getBooleanExtra("isUpload", false)) {
                stateViews[slot].setText("已上传");
                stateViews[slot].setTextColor(ContextCompat.getColor(this, R.color.title_text));
                // The list is the one RefundUpLoadPicActivity returned and is kept so the next
                // visit to the slot starts with it selected.
                picUrlRaws.get(slot).addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                picUrls[slot] = data.getStringExtra("picUrl");
            } else {
                stateViews[slot].setText("未上传");
                stateViews[slot].setTextColor(ContextCompat.getColor(this, R.color.color_pink));
            }
            // Rebuilt from every slot in order, e.g. slot 1 "a,b" and slot 3 "c" give a, b, c.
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
