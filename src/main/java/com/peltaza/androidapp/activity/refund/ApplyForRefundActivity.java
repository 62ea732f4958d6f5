/*
 * Collects a compensation claim for one ordered item and posts it to the after-sale service.
 * initData reads the item, the claim reason (selectId) and a layout switch (texe) from the
 * launching Intent, then shows the matching photo slots and counter rows. onViewClicked changes
 * the per-tier counters, recomputing the amount through calculatePrice, and opens
 * RefundUpLoadPicActivity for each slot. onActivityResult records each slot's outcome in its state
 * label and stores the returned picture URL in jsonObjectpicUrl under the slot's label.
 * checkSubmit blocks while nothing is counted or a visible slot's label is pink; after
 * confirmation, submit turns counts and pictures into JSON strings for the request, and every step
 * branches on selectId and texe as initData left them.
 */
package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请补偿
 */

public class ApplyForRefundActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields from the ids named in each annotation. The back arrow and
     * title come first, followed by the item summary row, the reason row and the amount text.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.iv_good_ic)
    ImageView ivGoodIc;
    @BindView(R.id.tv_good_desc)
    TextView tvGoodDesc;
    @BindView(R.id.tv_good_sku)
    TextView tvGoodSku;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    /**
     * Tapping this underlined text opens the refund-standard web page from onViewClicked. initData
     * adds the underline by setting a flag on its paint.
     */
    @BindView(R.id.tv_refund_standard)
    TextView tvRefundStandard;
    /**
     * Minus, count and plus views for the three tier counters 1 to 3. They drive goodcount1 to
     * goodcount3, which share one upper bound in onViewClicked.
     */
    @BindView(R.id.iv_subtract1)
    ImageView ivSubtract1;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.iv_subtract2)
    ImageView ivSubtract2;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.iv_add2)
    ImageView ivAdd2;
    @BindView(R.id.iv_subtract3)
    ImageView ivSubtract3;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    @BindView(R.id.iv_add3)
    ImageView ivAdd3;
    /**
     * Photo slots 1 to 4. Each slot pairs a tappable row with a state label whose text colour
     * checkSubmit reads to decide whether that slot still lacks pictures.
     */
    @BindView(R.id.ll_upload_img1)
    LinearLayout llUploadImg1;
    @BindView(R.id.tv_refund_state1)
    TextView tvRefundState1;
    @BindView(R.id.ll_upload_img2)
    LinearLayout llUploadImg2;
    @BindView(R.id.tv_refund_state2)
    TextView tvRefundState2;
    @BindView(R.id.ll_upload_img3)
    LinearLayout llUploadImg3;
    @BindView(R.id.tv_refund_state3)
    TextView tvRefundState3;
    @BindView(R.id.ll_upload_img4)
    LinearLayout llUploadImg4;
    @BindView(R.id.tv_refund_state4)
    TextView tvRefundState4;
    @BindView(R.id.tv_refund_submit)
    TextView tvRefundSubmit;
    /**
     * Caption texts of slots 1 to 4. initData rewrites them per reason, so a slot's caption can
     * differ between reasons.
     */
    @BindView(R.id.tv_refund_fun1)
    TextView mTvRefundFun1;
    @BindView(R.id.tv_refund_fun2)
    TextView mTvRefundFun2;
    @BindView(R.id.tv_refund_fun3)
    TextView mTvRefundFun3;
    @BindView(R.id.tv_refund_fun4)
    TextView mTvRefundFun4;
    /**
     * Controls of counter 0. It feeds goodcount0, which submit sends as the count for reasons
     * other than 1 and 3.
     */
    @BindView(R.id.iv_subtract0)
    ImageView mIvSubtract0;
    @BindView(R.id.tv_count0)
    TextView mTvCount0;
    @BindView(R.id.iv_add0)
    ImageView mIvAdd0;
    /**
     * Heading and the three tier captions above counters 1 to 3. initData sets them to damage
     * levels for reason 1 and to dent ranges for reason 3.
     */
    @BindView(R.id.tv_add_or_sub_title)
    TextView mTvAddOrSubTitle;
    @BindView(R.id.tv_add_or_sub_name1)
    TextView mTvAddOrSubName1;
    @BindView(R.id.tv_add_or_sub_name2)
    TextView mTvAddOrSubName2;
    @BindView(R.id.tv_add_or_sub_name3)
    TextView mTvAddOrSubName3;
    /**
     * These two panels are mutually exclusive. initData shows the tier panel for reasons 1 and 3
     * and the other panel for reasons 2 and 4.
     */
    @BindView(R.id.ll_bad_option_add_or_sub)
    LinearLayout mLlBadOptionAddOrSub;
    @BindView(R.id.ll_other_option_add_or_sub)
    LinearLayout mLlOtherOptionAddOrSub;
    /**
     * Slots 5 to 7 are only switched to VISIBLE in the reason 3 branch of initData. Slots 6 and 7
     * appear only when texe is not 1.
     */
    @BindView(R.id.ll_upload_img5)
    LinearLayout mLlUploadImg5;
    @BindView(R.id.tv_refund_fun5)
    TextView mTvRefundFun5;
    @BindView(R.id.tv_refund_state5)
    TextView mTvRefundState5;
    @BindView(R.id.ll_upload_img6)
    LinearLayout mLlUploadImg6;
    @BindView(R.id.tv_refund_fun6)
    TextView mTvRefundFun6;
    @BindView(R.id.tv_refund_state6)
    TextView mTvRefundState6;
    @BindView(R.id.ll_upload_img7)
    LinearLayout mLlUploadImg7;
    @BindView(R.id.tv_refund_fun7)
    TextView mTvRefundFun7;
    @BindView(R.id.tv_refund_state7)
    TextView mTvRefundState7;

    /**
     * Item name, SKU properties text and picture URL, as passed in the Intent. properties is also
     * scanned by parsePackageNum.
     */
    private String goodsName;
    private String properties;
    private String goodsSkuPicurl;
    /**
     * Amount as a decimal string from the Intent. For reasons 2 and 4, calculatePrice formats it
     * to two places and converts it to fen.
     */
    private String allPriceYUAN;
    /**
     * goodsBuynum times packageNum is the upper limit for counter 0 alone, and also for the sum of
     * counters 1 to 3.
     */
    private int goodsBuynum;
    /**
     * Amount that submit sends. calculatePrice sets it in fen, for example 25.00 becomes 2500.
     */
    private int allPrice;
    /**
     * Per-counter unit counts. They are never negative, because every minus button returns early
     * at zero.
     */
    private int goodcount0;
    private int goodcount1;
    private int goodcount2;
    private int goodcount3;
    /**
     * Reason code from the Intent: 1 damage, 2 expiry, 3 dented can, 4 wrong item. Every switch in
     * the class keys on it.
     */
    private int selectId;
    /**
     * Units per purchased item, taken from properties. It falls back to 1 when properties has no
     * positive match.
     */
    private int packageNum;
    /**
     * afterSaleType is the label sent to the server. submit derives it from the numeric
     * afterSaleType_ taken from the Intent.
     */
    private String afterSaleType;
    private int afterSaleType_;
    private int orderId;
    private int orderChildId;
    private String reason;
    private int refundPrice;
    private int refundNumber;
    private String destoryReason;
    private String picurls;
    private int texe;

    /**
     * Maps a slot label to the picture URL string returned for that slot. A later return for the
     * same label overwrites the entry, and submit serialises the whole object as picurls.
     */
    JSONObject jsonObjectpicUrl = new JSONObject();

    /**
     * Media lists, one per slot. Each list is handed to the upload screen when its slot is tapped,
     * then cleared and refilled from the returned picUrlRaw extra.
     */
    private List<LocalMedia> picUrlRaw1 = new ArrayList<>();
    private List<LocalMedia> picUrlRaw2 = new ArrayList<>();
    private List<LocalMedia> picUrlRaw3 = new ArrayList<>();
    private List<LocalMedia> picUrlRaw4 = new ArrayList<>();
    private List<LocalMedia> picUrlRaw5 = new ArrayList<>();
    private List<LocalMedia> picUrlRaw6 = new ArrayList<>();
    private List<LocalMedia> picUrlRaw7 = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_for_refund;
    }

    @Override
    protected void initData() {
        // Every Intent extra is read here before any view is filled. The ints default to 0, so a
        // missing selectId matches no case below and leaves the reason-specific views as the
        // layout defines them.
        tvTitle.setText("申请补偿");
        Intent intent = getIntent();
        selectId = intent.getIntExtra("selectId", 0);
        texe = intent.getIntExtra("texe", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
        goodsName = getIntent().getStringExtra("goodsName");
        properties = getIntent().getStringExtra("properties");
        goodsSkuPicurl = getIntent().getStringExtra("goodsSkuPicurl");
        allPriceYUAN = getIntent().getStringExtra("allPriceYUAN");

        goodsBuynum = getIntent().getIntExtra("goodsBuynum", 0);
        afterSaleType_ = getIntent().getIntExtra("afterSaleType", 0);

        // Must run after properties is read, because it scans that string for the package count.
        parsePackageNum();

        // Shows the placeholder image until Glide finishes loading the SKU picture into the item
        // icon.
        Glide.with(context).load(goodsSkuPicurl)
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivGoodIc);
        tvGoodDesc.setText(goodsName);
        tvGoodSku.setText(properties);
        // Starting amount shown before any counter changes. For reasons 2 and 4, the switch below
        // replaces it with explanatory text.
        tvRefundMoney.setText("¥ 0.0");

        switch (selectId) {
            // Damage claim: four photo slots and the tier counters. calculatePrice prices the
            // tiers at 5, 10 and 20 per unit.
            case 1://商品损坏
                tvRefundMoney.setTextSize(16);
                tvRefundReason.setText("包装破损");
                llUploadImg1.setVisibility(View.VISIBLE);
                llUploadImg2.setVisibility(View.VISIBLE);
                llUploadImg3.setVisibility(View.VISIBLE);
                llUploadImg4.setVisibility(View.VISIBLE);

                mLlUploadImg5.setVisibility(View.GONE);
                mLlUploadImg6.setVisibility(View.GONE);
                mLlBadOptionAddOrSub.setVisibility(View.VISIBLE);
                mLlOtherOptionAddOrSub.setVisibility(View.GONE);

                // These three captions are the same texts that submit uses as keys when it builds
                // the damage-level JSON.
                mTvAddOrSubTitle.setText("损坏程度");
                mTvAddOrSubName1.setText("轻微破损，不影响售卖");
                mTvAddOrSubName2.setText("中度破损，影响售卖");
                mTvAddOrSubName3.setText("严重破损，严重影响售卖");

                mTvRefundFun1.setText("快递面单照");
                mTvRefundFun2.setText("快递外箱照");
                mTvRefundFun3.setText("破损处照");
                mTvRefundFun4.setText("商品与快递面单照");

                break;
            // Expiry claim: four slots and counter 0. The amount field shows text instead of a
            // number, because the price is taken from allPriceYUAN.
            case 2://商品过期
                tvRefundReason.setText("效期不符");
                llUploadImg1.setVisibility(View.VISIBLE);
                llUploadImg2.setVisibility(View.VISIBLE);
                llUploadImg3.setVisibility(View.VISIBLE);
                llUploadImg4.setVisibility(View.VISIBLE);
                mLlUploadImg5.setVisibility(View.GONE);
                mLlUploadImg6.setVisibility(View.GONE);
                mLlBadOptionAddOrSub.setVisibility(View.GONE);
                mLlOtherOptionAddOrSub.setVisibility(View.VISIBLE);

                mTvRefundFun1.setText("快递面单照");
                mTvRefundFun2.setText("商品效期处照");
                mTvRefundFun3.setText("商品正面照");
                mTvRefundFun4.setText("商品与快递面单照");

                tvRefundMoney.setText("具体金额以退款标准为准");
                tvRefundMoney.setTextSize(13);

                // Holds the integer part of allPriceYUAN, for example 12 for "12.5", until
                // calculatePrice replaces it with a fen value. allPriceYUAN must parse as a number
                // here.
                allPrice=(int)Double.valueOf(allPriceYUAN).doubleValue();
                break;
            // Dented-can claim. texe chooses between a five-slot layout and a seven-slot layout,
            // and calculatePrice also uses texe to choose the tier prices.
            case 3://瘪罐
                tvRefundMoney.setTextSize(16);

                // With texe 1 the captions are in a different order than in the else branch.
                // onViewClicked and onActivityResult repeat that mapping slot by slot.
                if (texe == 1) {
                    llUploadImg1.setVisibility(View.VISIBLE);
                    llUploadImg2.setVisibility(View.VISIBLE);
                    llUploadImg3.setVisibility(View.VISIBLE);
                    llUploadImg4.setVisibility(View.VISIBLE);
                    mLlUploadImg5.setVisibility(View.VISIBLE);
                    mLlUploadImg6.setVisibility(View.GONE);

                    mTvRefundFun1.setText("快递面单照");
                    mTvRefundFun2.setText("商品开盖及正面照");
                    mTvRefundFun3.setText("商品与快递面单照");
                    mTvRefundFun4.setText("商品效期或二维码照");
                    mTvRefundFun5.setText("快递外箱照");
                } else {
                    llUploadImg1.setVisibility(View.VISIBLE);
                    llUploadImg2.setVisibility(View.VISIBLE);
                    llUploadImg3.setVisibility(View.VISIBLE);
                    llUploadImg4.setVisibility(View.VISIBLE);
                    mLlUploadImg5.setVisibility(View.VISIBLE);
                    mLlUploadImg6.setVisibility(View.VISIBLE);
                    mLlUploadImg7.setVisibility(View.VISIBLE);
                    mTvRefundFun1.setText("商品与快递面单照");
                    mTvRefundFun2.setText("快递外箱照");
                    mTvRefundFun3.setText("破损处照");
                    mTvRefundFun4.setText("商品正面照");
                    mTvRefundFun5.setText("商品批次号与效期处照");
                    mTvRefundFun6.setText("气泡柱/泡沫箱");
                    mTvRefundFun7.setText("快递面单照");
                }

                tvRefundReason.setText("瘪罐(仅奶粉)");
                mLlBadOptionAddOrSub.setVisibility(View.VISIBLE);
                mLlOtherOptionAddOrSub.setVisibility(View.GONE);
                // Dent ranges used as tier captions. submit uses the same strings as keys in the
                // dent JSON.
                mTvAddOrSubTitle.setText("瘪罐程度");
                mTvAddOrSubName1.setText("10%以下");
                mTvAddOrSubName2.setText("10%-30%");
                mTvAddOrSubName3.setText("30%-50%");
                break;
            // Wrong-item claim: like reason 2, it uses four slots and counter 0, and the amount
            // comes from allPriceYUAN.
            case 4://商品发错
                tvRefundReason.setText("商品发错");
                llUploadImg1.setVisibility(View.VISIBLE);
                llUploadImg2.setVisibility(View.VISIBLE);
                llUploadImg3.setVisibility(View.VISIBLE);
                llUploadImg4.setVisibility(View.VISIBLE);
                mLlUploadImg5.setVisibility(View.GONE);
                mLlUploadImg6.setVisibility(View.GONE);
                mTvRefundFun1.setText("快递面单照");
                mTvRefundFun2.setText("商品正面照");
                mTvRefundFun3.setText("发错内容清晰照");
                mTvRefundFun4.setText("所有商品合照");

                tvRefundMoney.setText("按商品实际差价补偿");
                tvRefundMoney.setTextSize(13);

                // As in reason 2, allPriceYUAN must parse as a number, and this integer value
                // lasts only until the first counter change.
                allPrice=(int)Double.valueOf(allPriceYUAN).doubleValue();

                mLlBadOptionAddOrSub.setVisibility(View.GONE);
                mLlOtherOptionAddOrSub.setVisibility(View.VISIBLE);
                break;

        }
        // Adds an underline flag to the paint so the refund-standard text looks like a link.
        tvRefundStandard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }


    /**
     * Reads the package count from properties. Each match of "包装数:" followed by digits is cut
     * after those four prefix characters, and the last match wins. For example, "规格:罐;包装数:6" gives
     * 6. properties must be non-null, since Pattern.matcher rejects null.
     */
    private void parsePackageNum() {
        Pattern p1 = Pattern.compile("包装数:\\d+");//匹配
        Matcher m1 = p1.matcher(properties);
        while (m1.find()) {
            packageNum = Integer.valueOf(m1.group().substring(4, m1.group().length()));
        }
        // Guards against no match and against an explicit 0. Without it, the plus buttons' limit
        // would be zero and no unit could be counted.
        if (packageNum == 0) {
            packageNum = 1;
        }
    }

    /**
     * Starts this screen with the given bundle as extras. The bundle should carry the keys read in
     * initData, and optionally "task" and "parentOrderId" for navigation after success.
     */
    public static void onNewInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ApplyForRefundActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.rl_good, R.id.ll_refund_reason,
            R.id.iv_subtract0, R.id.iv_add0, R.id.iv_subtract1, R.id.iv_add1, R.id.iv_subtract2, R.id.iv_add2, R.id.iv_subtract3, R.id.iv_add3,
            R.id.ll_upload_img1, R.id.ll_upload_img2, R.id.ll_upload_img3,
            R.id.ll_upload_img4, R.id.ll_upload_img5, R.id.ll_upload_img6, R.id.ll_upload_img7,
            R.id.tv_refund_standard, R.id.tv_refund_submit})
    public void onViewClicked(View view) {
        // Dispatches every tap bound in @OnClick. Counter taps adjust a count and reprice, slot
        // taps open the upload screen, and submit taps start validation.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_good:
                break;
            // Tapping the reason row closes this screen, the same as the back arrow.
            case R.id.ll_refund_reason:
                finish();
                break;
            case R.id.iv_subtract0:
                // The minus buttons stop at zero, so counts never go negative and calculatePrice
                // never sees a negative total.
                if (goodcount0 <= 0) {
                    return;
                }
                goodcount0--;
                mTvCount0.setText("" + goodcount0);

                calculatePrice();
                break;
            case R.id.iv_add0:
                // Counter 0 is limited on its own. For example, 2 items with packageNum 6 allow up
                // to 12 units.
                if (goodcount0 >= (goodsBuynum * packageNum)) {
                    return;
                }
                goodcount0++;

                mTvCount0.setText("" + goodcount0);

                calculatePrice();
                break;
            case R.id.iv_subtract1:
                if (goodcount1 <= 0) {
                    return;
                }
                goodcount1--;
                tvCount1.setText("" + goodcount1);

                calculatePrice();
                break;
            case R.id.iv_add1:
                // Counters 1 to 3 share one limit. With goodsBuynum 2 and packageNum 6, counts 5,
                // 4 and 3 already reach 12, so none of the three plus buttons can raise its count.
                if ((goodcount1 + goodcount2 + goodcount3) >= (goodsBuynum * packageNum)) {
                    return;
                }
                goodcount1++;
                tvCount1.setText("" + goodcount1);

                calculatePrice();
                break;
            case R.id.iv_subtract2:
                if (goodcount2 <= 0) {
                    return;
                }
                goodcount2--;
                tvCount2.setText("" + goodcount2);

                calculatePrice();
                break;
            case R.id.iv_add2:
                if ((goodcount1 + goodcount2 + goodcount3) >= (goodsBuynum * packageNum)) {
                    return;
                }
                goodcount2++;
                tvCount2.setText("" + goodcount2);

                calculatePrice();
                break;
            case R.id.iv_subtract3:
                if (goodcount3 <= 0) {
                    return;
                }
                goodcount3--;
                tvCount3.setText("" + goodcount3);

                calculatePrice();
                break;
            case R.id.iv_add3:
                if ((goodcount1 + goodcount2 + goodcount3) >= (goodsBuynum * packageNum)) {
                    return;
                }
                goodcount3++;
                tvCount3.setText("" + goodcount3);

                calculatePrice();
                break;
            case R.id.tv_refund_standard:
                // Opens WebActivity with a relative page path for the refund rules. The path is
                // resolved by WebActivity.
                WebActivity.onNewInstance(context, "v2/app/common/refound.html");
                break;
            // The title and number passed for a slot depend on the reason and on texe. The same
            // numbers appear as requestCode cases in onActivityResult, which uses them to find the
            // slot's label, list and key.
            case R.id.ll_upload_img1:
                switch (selectId) {
                    case 1://商品损坏
                    case 2://商品过期
                    case 4://商品发错
                        RefundUpLoadPicActivity.onNewInstance(this, "快递面单照", 1, picUrlRaw1);
                        break;
                    case 3://瘪罐
                        // Reason 3 gives slot 1 a different picture type per layout: code 1 when
                        // texe is 1, otherwise code 4.
                        if (texe == 1) {
                            RefundUpLoadPicActivity.onNewInstance(this, "快递面单照", 1, picUrlRaw1);
                        } else {
                            RefundUpLoadPicActivity.onNewInstance(this, "商品与快递面单照", 4, picUrlRaw1);
                        }
                        break;
                }
                break;
            case R.id.ll_upload_img2:
                switch (selectId) {
                    case 1://商品损坏
                        RefundUpLoadPicActivity.onNewInstance(this, "快递外箱照", 2, picUrlRaw2);
                        break;
                    case 2://商品过期
                        RefundUpLoadPicActivity.onNewInstance(this, "商品效期处照", 5, picUrlRaw2);
                        break;
                    case 3://瘪罐
                        // With texe 1 slot 2 uses code 11. In the seven-slot layout it uses code
                        // 2, which reason 1 also uses for slot 2.
                        if (texe == 1) {
                            RefundUpLoadPicActivity.onNewInstance(this, "商品开盖及正面照", 11, picUrlRaw2);
                        } else {
                            RefundUpLoadPicActivity.onNewInstance(this, "快递外箱照", 2, picUrlRaw2);
                        }
                        break;
                    case 4://商品发错
                        RefundUpLoadPicActivity.onNewInstance(this, "商品正面照", 6, picUrlRaw2);
                        break;
                }
                break;
            case R.id.ll_upload_img3:
                switch (selectId) {
                    case 1://商品损坏
                        RefundUpLoadPicActivity.onNewInstance(this, "破损处照", 3, picUrlRaw3);
                        break;
                    case 2://商品过期
                        RefundUpLoadPicActivity.onNewInstance(this, "商品正面照", 6, picUrlRaw3);
                        break;
                    case 3://瘪罐
                        if (texe == 1) {
                            RefundUpLoadPicActivity.onNewInstance(this, "商品与快递面单照", 4, picUrlRaw3);
                        } else {
                            RefundUpLoadPicActivity.onNewInstance(this, "破损处照", 3, picUrlRaw3);
                        }
                        break;
                    case 4://商品发错
                        RefundUpLoadPicActivity.onNewInstance(this, "发错内容清晰照", 9, picUrlRaw3);
                        break;
                }
                break;
            case R.id.ll_upload_img4:
                switch (selectId) {
                    case 1://商品损坏
                    case 2://商品过期
                        RefundUpLoadPicActivity.onNewInstance(this, "商品与快递面单照", 4, picUrlRaw4);
                        break;
                    case 3://瘪罐
                        // Code 12 is only used by slot 4 of the five-slot dented-can layout.
                        if (texe == 1) {
                            RefundUpLoadPicActivity.onNewInstance(this, "商品效期或二维码照", 12, picUrlRaw4);
                        } else {
                            RefundUpLoadPicActivity.onNewInstance(this, "商品正面照", 6, picUrlRaw4);
                        }
                        break;
                    case 4://商品发错
                        RefundUpLoadPicActivity.onNewInstance(this, "所有商品合照", 10, picUrlRaw4);
                        break;
                }
                break;
            // Slot 5 is visible only for reason 3. It sends code 2 when texe is 1 and code 7
            // otherwise, and onActivityResult routes both back to slot 5.
            case R.id.ll_upload_img5:
                if (texe == 1) {
                    RefundUpLoadPicActivity.onNewInstance(this, "快递外箱照", 2, picUrlRaw5);
                } else {
                    RefundUpLoadPicActivity.onNewInstance(this, "商品批次号与效期处照", 7, picUrlRaw5);
                }
                break;
            // Slots 6 and 7 are shown only in the seven-slot layout, so these taps come only from
            // reason 3 with texe other than 1.
            case R.id.ll_upload_img6:
                RefundUpLoadPicActivity.onNewInstance(this, "气泡柱/泡沫箱", 8, picUrlRaw6);
                break;
            case R.id.ll_upload_img7:
                RefundUpLoadPicActivity.onNewInstance(this, "快递面单照", 1, picUrlRaw7);
                break;
            case R.id.tv_refund_submit:
                checkSubmit();
                break;
        }

    }

    /**
     * Validates before asking for confirmation: at least one unit must be counted across
     * goodcount0 to goodcount3, and every visible slot must be uploaded. The request
     * itself is sent only from the dialog's right button.
     */
    private void checkSubmit() {
        // Only the first failing check shows a toast. A slot counts as missing only when its
        // label's current colour equals color_pink, which onActivityResult sets when a return
        // reports no upload.
        if ((goodcount0 + goodcount1 + goodcount2 + goodcount3) == 0) {
            Toast.makeText(context, "未有商品赔付", Toast.LENGTH_SHORT).show();
        } else if (llUploadImg1.getVisibility() == View.VISIBLE && tvRefundState1.getCurrentTextColor() == ContextCompat.getColor(context, R.color.color_pink)) {
            Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
        } else if (llUploadImg2.getVisibility() == View.VISIBLE && tvRefundState2.getCurrentTextColor() == ContextCompat.getColor(context, R.color.color_pink)) {
            Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
        } else if (llUploadImg3.getVisibility() == View.VISIBLE && tvRefundState3.getCurrentTextColor() == ContextCompat.getColor(context, R.color.color_pink)) {
            Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
        } else if (llUploadImg4.getVisibility() == View.VISIBLE && tvRefundState4.getCurrentTextColor() == ContextCompat.getColor(context, R.color.color_pink)) {
            Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
        } else if (mLlUploadImg5.getVisibility() == View.VISIBLE && mTvRefundState5.getCurrentTextColor() == ContextCompat.getColor(context, R.color.color_pink)) {
            Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
        } else if (mLlUploadImg6.getVisibility() == View.VISIBLE && mTvRefundState6.getCurrentTextColor() == ContextCompat.getColor(context, R.color.color_pink)) {
            Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
        } else if (mLlUploadImg7.getVisibility() == View.VISIBLE && mTvRefundState7.getCurrentTextColor() == ContextCompat.getColor(context, R.color.color_pink)) {
            Toast.makeText(context, "部分图片未上传", Toast.LENGTH_SHORT).show();
        } else {
            // The left button only dismisses the dialog. The right button calls submit and then
            // dismisses, so the request starts before the dialog closes.
            final NormalDialog dialog;
            dialog = DialogHelper.getAlertDialog(this, "是否要提交售后申请？");
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {//left btn
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {//right btn
                        @Override
                        public void onBtnClick() {
                            submit();
                            dialog.dismiss();
                        }
                    });
        }
    }


    /**
     * Recomputes allPrice after a counter change. For reasons 1 and 3, the yuan total comes from
     * the tier counts; for others it comes from allPriceYUAN. The value is rounded to two
     * decimals, then converted to fen.
     */
    private void calculatePrice() {
        int total = 0;
        // Per-unit prices in yuan for tiers 1 to 3. Only reason 3 with texe 1 uses 5, 15 and 30;
        // the other cases use 5, 10 and 20. For example, texe 1 with counts 2, 1 and 0 gives 10 +
        // 15 = 25.
        if (texe == 1) {
            switch (selectId) {
                case 1:
                    total = (5 * goodcount1) + (10 * goodcount2) + (20 * goodcount3);
                    break;
                case 3:
                    total = (5 * goodcount1) + (15 * goodcount2) + (30 * goodcount3);
                    break;
            }

        } else {
            switch (selectId) {
                case 1:
                    total = (5 * goodcount1) + (10 * goodcount2) + (20 * goodcount3);
                    break;
                case 3:
                    total = (5 * goodcount1) + (10 * goodcount2) + (20 * goodcount3);
                    break;
            }
        }
        Double priceYUAN;
        // Locale.CHINA formats with a dot decimal, so Double.valueOf can parse the string back.
        // Continuing the example, 25 becomes "25.00", is shown as "¥ 25.00", and becomes 2500 fen.
        if (selectId == 1 || selectId == 3) {
            String priceStr = String.format(Locale.CHINA, "%.2f", Double.valueOf(total));
            tvRefundMoney.setText("¥ " + priceStr);
            priceYUAN = Double.valueOf(priceStr);
        } else {
            // Reasons 2 and 4 ignore the counts for the amount. For example, "12.5" becomes 12.50
            // and then 1250 fen, and Math.round absorbs binary error such as 0.29 * 100 giving
            // 28.999….
            priceYUAN = Double.valueOf(String.format(Locale.CHINA, "%.2f", Double.valueOf(allPriceYUAN)));
        }
        // yuan to fen
        allPrice = (int) Math.round(priceYUAN.doubleValue() * 100);
    }


    /**
     * Builds every request field from the current state and posts the after-sale request. It runs
     * only from the confirm dialog in checkSubmit, so the validation there has already passed.
     */
    private void submit() {

        // The order id from the Intent is sent as the child order id.
        orderChildId = orderId;
        // Maps the numeric type from the Intent to the server label. Any other value leaves
        // afterSaleType as it was, initially null.
        switch (afterSaleType_) {
            case 1:
                afterSaleType = "申请补偿";
                break;
            case 2:
                afterSaleType = "仅退款";
                break;
            case 3:
                afterSaleType = "退货退款";
                break;
        }
        // The reason sent is the text initData put into the reason label for the chosen selectId.
        reason = tvRefundReason.getText().toString();
        refundPrice = allPrice;
        JSONObject jsonObjectDestoryReason = new JSONObject();
        // Counts per tier go into a JSON object keyed by the tier captions, for example
        // {"轻微破损，不影响售卖":2,…}. The total of the three counts is sent as refundNumber.
        if (selectId == 1) {
            try {
                //损坏
                jsonObjectDestoryReason.put("轻微破损，不影响售卖", goodcount1);
                jsonObjectDestoryReason.put("中度破损，影响售卖", goodcount2);
                jsonObjectDestoryReason.put("严重破损，严重影响售卖", goodcount3);

                refundNumber = goodcount1 + goodcount2 + goodcount3;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (selectId == 3) {
            try {
                //瘪罐
                jsonObjectDestoryReason.put("10%以下", goodcount1);
                jsonObjectDestoryReason.put("10%-30%", goodcount2);
                jsonObjectDestoryReason.put("30%-50%", goodcount3);
                refundNumber = goodcount1 + goodcount2 + goodcount3;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //过期 & 发错
            try {
                // Reasons 2 and 4 send only counter 0, both as the single JSON entry and as
                // refundNumber.
                jsonObjectDestoryReason.put("补偿数量", goodcount0);
                refundNumber = goodcount0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            destoryReason = "";
        }
        // The serialised JSON always becomes destoryReason, so the empty string set in the else
        // branch never reaches the request.
        destoryReason = jsonObjectDestoryReason.toString();

        // Sends every label-to-URL pair collected by onActivityResult as one JSON string.
        picurls = jsonObjectpicUrl.toString();

        // The request carries child order id, type label, reason text, unit count, amount in fen,
        // tier JSON and picture JSON, in that order.
        HttpUtil.getInstance().toSubscribe(Api.getNewService().addAfterSale(orderChildId, afterSaleType, reason, refundNumber, refundPrice, destoryReason, picurls),
                new ProgressSubscriber(context) {
                    @Override
                    protected void _onError(String message) {
                        // Shows the error message passed to _onError in a reminder dialog. The
                        // screen stays open, so the user can retry.
                        ReminderDalog.show(ApplyForRefundActivity.this.context, message);
                    }

                    @Override
                    protected void _onNext(Object o) {
                    }

                    // Success feedback and navigation happen in onCompleted, not _onNext. The task
                    // extra chooses the order detail screen (of the order id under "parentOrderId",
                    // since "orderId" is the item's); otherwise the after-sale list opens.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Toast.makeText(ApplyForRefundActivity.this.context, "售后申请成功", Toast.LENGTH_SHORT).show();
                        if ("NormalOrderDetialActivity".equals(getIntent().getStringExtra("task"))) {
                            NormalOrderDetialActivity.onNewInstance(ApplyForRefundActivity.this, getIntent().getLongExtra("parentOrderId", 0));
                        } else {
                            AfterSaleListActivity.newInstance(ApplyForRefundActivity.this);
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);

    }


    /**
     * 接收返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles returns from the upload screen. Only RESULT_OK is processed, and data must then
        // be non-null. The same requestCode can map to different slots depending on selectId and
        // texe.
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the picture type label of the slot that reported an upload. The code at the end
        // uses it as the key in jsonObjectpicUrl.
        String imgcode = "";
        if (resultCode == RESULT_OK) {
            // Routing follows the same reason and texe split as onViewClicked, so each code lands
            // on the slot that sent it.
            switch (selectId) {
                case 1: //商品损坏
                    switch (requestCode) {
                        case 1: //快递面单照
                            // The slot's list is cleared on every OK return. A return without an
                            // upload therefore also drops the previously kept media.
                            picUrlRaw1.clear();
                            // When isUpload is true, the label turns to the title_text colour and
                            // the returned media are kept. Otherwise the label turns pink, which
                            // makes checkSubmit refuse.
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState1.setText("已上传");
                                tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                // The picUrlRaw extra is expected to be a serialized list of
                                // LocalMedia. A different type would fail at this cast.
                                picUrlRaw1.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "快递面单照";
                            } else {
                                tvRefundState1.setText("未上传");
                                tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 2: //快递外箱照
                            picUrlRaw2.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState2.setText("已上传");
                                tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw2.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "快递外箱照";
                            } else {
                                tvRefundState2.setText("未上传");
                                tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 3: //破损处照
                            picUrlRaw3.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState3.setText("已上传");
                                tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw3.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "破损处照";
                            } else {
                                tvRefundState3.setText("未上传");
                                tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 4: //商品与快递面单照
                            picUrlRaw4.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState4.setText("已上传");
                                tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw4.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "商品与快递面单照";
                            } else {
                                tvRefundState4.setText("未上传");
                                tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                    }
                    break;
                case 2: //商品过期
                    // For reason 2, code 5 belongs to slot 2, code 6 to slot 3, and codes 1 and 4
                    // to their own slots.
                    switch (requestCode) {
                        case 1: //快递面单照
                            picUrlRaw1.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState1.setText("已上传");
                                tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw1.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "快递面单照";
                            } else {
                                tvRefundState1.setText("未上传");
                                tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 4: //商品与快递面单照
                            picUrlRaw4.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState4.setText("已上传");
                                tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw4.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "商品与快递面单照";
                            } else {
                                tvRefundState4.setText("未上传");
                                tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 5: //商品效期处照
                            picUrlRaw2.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState2.setText("已上传");
                                tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw2.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "商品效期处照";
                            } else {
                                tvRefundState2.setText("未上传");
                                tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 6: //商品正面照
                            picUrlRaw3.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState3.setText("已上传");
                                tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw3.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "商品正面照";
                            } else {
                                tvRefundState3.setText("未上传");
                                tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                    }
                    break;
                case 3: //瘪罐
                    // In the five-slot layout, code 2 updates slot 5 and code 4 updates slot 3.
                    // Code 11 belongs to slot 2 and code 12 to slot 4.
                    if (texe == 1) {
                        switch (requestCode) {
                            case 1: //快递面单照
                                picUrlRaw1.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState1.setText("已上传");
                                    tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw1.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "快递面单照";
                                } else {
                                    tvRefundState1.setText("未上传");
                                    tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 2: //快递外箱照
                                picUrlRaw5.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    mTvRefundState5.setText("已上传");
                                    mTvRefundState5.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw5.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "快递外箱照";
                                } else {
                                    mTvRefundState5.setText("未上传");
                                    mTvRefundState5.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 4: //商品与快递面单照
                                picUrlRaw3.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState3.setText("已上传");
                                    tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw3.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "商品与快递面单照";
                                } else {
                                    tvRefundState3.setText("未上传");
                                    tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 11: //商品开盖及正面照
                                picUrlRaw2.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState2.setText("已上传");
                                    tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw2.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "商品开盖及正面照";
                                } else {
                                    tvRefundState2.setText("未上传");
                                    tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 12: //商品效期或二维码照
                                picUrlRaw4.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState4.setText("已上传");
                                    tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw4.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "商品效期或二维码照";
                                } else {
                                    tvRefundState4.setText("未上传");
                                    tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                        }
                    } else {
                        // In the seven-slot layout, code 1 belongs to slot 7, code 4 to slot 1,
                        // code 6 to slot 4, code 7 to slot 5 and code 8 to slot 6.
                        switch (requestCode) {
                            case 1: //快递面单照
                                picUrlRaw7.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    mTvRefundState7.setText("已上传");
                                    mTvRefundState7.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw7.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "快递面单照";
                                } else {
                                    mTvRefundState7.setText("未上传");
                                    mTvRefundState7.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 2: //快递外箱照
                                picUrlRaw2.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState2.setText("已上传");
                                    tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw2.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "快递外箱照";
                                } else {
                                    tvRefundState2.setText("未上传");
                                    tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 3: //破损处照
                                picUrlRaw3.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState3.setText("已上传");
                                    tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw3.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "破损处照";
                                } else {
                                    tvRefundState3.setText("未上传");
                                    tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 4: //商品与快递面单照
                                picUrlRaw1.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState1.setText("已上传");
                                    tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw1.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "商品与快递面单照";
                                } else {
                                    tvRefundState1.setText("未上传");
                                    tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 6: //商品正面照
                                picUrlRaw4.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    tvRefundState4.setText("已上传");
                                    tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw4.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "商品正面照";
                                } else {
                                    tvRefundState4.setText("未上传");
                                    tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 7: //商品批次号与效期处照
                                picUrlRaw5.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    mTvRefundState5.setText("已上传");
                                    mTvRefundState5.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw5.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "商品批次号与效期处照";
                                } else {
                                    mTvRefundState5.setText("未上传");
                                    mTvRefundState5.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                            case 8: //气泡柱/泡沫箱
                                picUrlRaw6.clear();
                                if (data.getBooleanExtra("isUpload", false)) {
                                    mTvRefundState6.setText("已上传");
                                    mTvRefundState6.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                    picUrlRaw6.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                    imgcode = "气泡柱/泡沫箱";
                                } else {
                                    mTvRefundState6.setText("未上传");
                                    mTvRefundState6.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                                }
                                break;
                        }
                    }
                    break;
                case 4: //商品发错
                    // For reason 4, codes 6, 9 and 10 belong to slots 2, 3 and 4. Code 6 is shared
                    // with other reasons but lands on a different slot here.
                    switch (requestCode) {
                        case 1: //快递面单照
                            picUrlRaw1.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState1.setText("已上传");
                                tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw1.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "快递面单照";
                            } else {
                                tvRefundState1.setText("未上传");
                                tvRefundState1.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 6: //商品正面照
                            picUrlRaw2.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState2.setText("已上传");
                                tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw2.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "商品正面照";
                            } else {
                                // 开启验证红色
                                tvRefundState2.setText("未上传");
                                tvRefundState2.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 9: //发错内容清晰照
                            picUrlRaw3.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState3.setText("已上传");
                                tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw3.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "发错内容清晰照";
                            } else {
                                // 开启验证红色
                                tvRefundState3.setText("未上传");
                                tvRefundState3.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                        case 10: //所有商品合照
                            picUrlRaw4.clear();
                            if (data.getBooleanExtra("isUpload", false)) {
                                tvRefundState4.setText("已上传");
                                tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.title_text));
                                picUrlRaw4.addAll((List<LocalMedia>) data.getSerializableExtra("picUrlRaw"));
                                imgcode = "所有商品合照";
                            } else {
                                // 开启验证红色
                                tvRefundState4.setText("未上传");
                                tvRefundState4.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
                            }
                            break;
                    }
                    break;
            }

            // Any non-empty picUrl string is stored under imgcode. JSONObject.put replaces an
            // earlier URL for the same label, so re-uploading a slot overwrites it.
            String fileStr = data.getStringExtra("picUrl");
            if (fileStr != null && !TextUtils.isEmpty(fileStr)) {
                try {
                    jsonObjectpicUrl.put(imgcode, fileStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void initListener() {
    }

}
