/*
 * Shows the order confirmation screen: it reads a goods JSON string and an optional address from
 * the intent, asks the server to price the order, and shows the lines, freight, packaging,
 * discounts and total. Picking an address (request 55) re-runs pricing with the new area, and only
 * once an address id exists does pricing go on to query activities and coupons. Results from the
 * coupon picker (33) and the real-name screen (66) set shared fields that refreshTotalPrice and
 * submitOrder read. Submission checks address, identity and card photos in that order, may first
 * verify the ID card with the server, then creates the order and opens payment.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.order.CanUseActivity;
import com.peltaza.androidapp.activity.order.CanUseAddressActivity2;
import com.peltaza.androidapp.adapter.order.PrepareAdapter;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.address.RealNameData;
import com.peltaza.androidapp.bean.coupon.CanUseCouponBean;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.bean.order.OrderPrepareData;
import com.peltaza.androidapp.bean.order.PrepareOrderData;
import com.peltaza.androidapp.bean.order.SubmitOrderResultData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.retrofitAndRxjava.http.modle.ApiService;
import com.peltaza.androidapp.utils.GoodesTypeUtils;
import com.peltaza.androidapp.utils.MathUtils;
import com.peltaza.androidapp.utils.ValidateUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe (提交订单activity)
 */

public class SubmitOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;//身份证正面
    @BindView(R.id.iv_card_behind)
    ImageView ivCardBehind;//身份证反面
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_tel)
    TextView tvAddressTel;
    @BindView(R.id.tv_address_detial)
    TextView tvAddressDetial;
    @BindView(R.id.ll_address_empty)
    LinearLayout llAddressEmpty;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.ll_warning)
    LinearLayout llWarning;
    @BindView(R.id.recv_order_product)
    RecyclerView recvOrderProduct;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_oder_total1)
    TextView tvOderTotal1;
    @BindView(R.id.tv_order_post1)
    TextView tvOrderPost1;
    @BindView(R.id.tv_order_post2)
    TextView tvOrderPost2;
    @BindView(R.id.tv_order_activi)
    TextView tvOrderActivi;
    @BindView(R.id.tv_order_copon)
    TextView tvOrderCopon;
    @BindView(R.id.tv_order_remark)
    EditText tvOrderRemark;
    @BindView(R.id.tv_oder_total2)
    TextView tvOderTotal2;
    @BindView(R.id.tv_order_submit_order)
    TextView tvOrderSubmitOrder;
    @BindView(R.id.ll_real_name_id)
    RelativeLayout llRealNmaeLayout;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.tv_real_name_btn)
    TextView tvRealNameBtn;
    @BindView(R.id.ll_real_card)
    LinearLayout llRealCard;
    /**
     * Address handed in by the caller; only its addressArea is read, to seed area for the first
     * pricing request.
     */
    private Addresses addresses;

    /**
     * True only when both the front and back photo URLs of the chosen identity are non-empty;
     * submitOrder refuses texe 3 orders while it is false.
     */
    private boolean isHasCardPic;
    /**
     * Raw goods JSON from the intent, sent to orderPrepare and to the address and coupon pickers,
     * and submitted as is when no remark is typed.
     */
    private String goods;
    /**
     * Latest pricing response; stays null until an orderPrepare call succeeds, which the submit
     * button checks before submitting.
     */
    private OrderPrepareData orderPrepareData;
    /**
     * Starts empty; parsePrepare swaps the adapter's data with setNewData rather than filling this
     * list.
     */
    private List<PrepareOrderData> prepareList = new ArrayList<>();
    private PrepareAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initListener() {
        tvTitle.setText("确认订单");
    }

    @Override
    protected void initData() {
        // Html.fromHtml is needed so the font tag colours the single-order limit in the customs
        // notice.
        tvWarning.setText(Html.fromHtml(" 根据海关规定：购买跨境、直邮商品同一实名认证一天不得超过两单、单笔订单交易额不得超过<font color='#FFC800'>2000元</font>、年度交易额不得超过20000元;祝您购物愉快!"));
        goods = getIntent().getStringExtra("json");
        addresses = (Addresses) getIntent().getSerializableExtra("address");
        // Falls back to an empty area when the caller passed no address.
        area = addresses == null ? "" : addresses.addressArea;
        // The info block starts hidden even when an address was passed, because addressId is only
        // ever set from the picker result, so the user has to pick one.
        llAddressEmpty.setVisibility(View.VISIBLE);
        llAddressInfo.setVisibility(View.GONE);

        //商品
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(context);
        adapter = new PrepareAdapter(R.layout.item_order_prepare, prepareList, context);
        recvOrderProduct.setLayoutManager(manager);
        recvOrderProduct.setAdapter(adapter);
        recvOrderProduct.setHasFixedSize(true);
        // Runs after the adapter is attached because parsePrepare pushes its lines straight into
        // that adapter.
        getProductData();
        adapter.setOnItemClickListener((adapter, view, position) -> {

            // Goods whose type is "normal" open by goodsId; every other type opens by gskuId, with
            // the type mapped through GoodesTypeUtils.
            long goodsId = ((PrepareOrderData) adapter.getData().get(position)).goodsTypeBo.goodsType.equals("normal")
                    ? ((PrepareOrderData) adapter.getData().get(position)).goodsId
                    : ((PrepareOrderData) adapter.getData().get(position)).gskuId;

            ProductDetialActivity.newInstance(context, goodsId,
                    GoodesTypeUtils.getGoogsType(((PrepareOrderData) adapter.getData().get(position)).goodsTypeBo.goodsType));
        });
    }


    /**
     * 查询可用优惠券
     */
    private void getCanUseCoupon() {
        ApiService apiService = Api.getDefault();
        // Sends the goods string from the pricing response, not the intent's JSON, together with
        // the current area.
        HttpUtil.getInstance().toSubscribe(apiService.getCanUseCoupon(area, orderPrepareData.goods),
                new ProgressSubscriber<CanUseCouponBean>(context) {
                    @Override
                    protected void _onNext(CanUseCouponBean bean) {
                        // Drops replies that arrive after the screen has started finishing, so
                        // views are not touched late.
                        if (isFinishing()) return;

                        parseCanUseCouponData(bean);

                    }

                    @Override
                    protected void _onError(String message) {
                        // Only this exact server message clears the coupon state; any other error
                        // leaves the previous label and canUsebean as they were.
                        if ("该地区无货！".equals(message)) {
                            canUsebean = null;
                            tvOrderCopon.setText("无可用的优惠券");
                            tvOrderCopon.setCompoundDrawables(null, null, null, null);
                            tvOrderCopon.setTextColor(ContextCompat.getColor(SubmitOrderActivity.this, R.color.c909090));
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * Non-null only when the last coupon query returned at least one coupon; the coupon row click
     * checks it before opening the picker.
     */
    private CanUseCouponBean canUsebean;

    private void parseCanUseCouponData(CanUseCouponBean bean) {

        if (bean != null && bean.canUseCoupons != null && bean.canUseCoupons.size() > 0) {

            canUsebean = bean;
            tvOrderCopon.setText("有优惠券可用");
            // setBounds is required because setCompoundDrawables draws with the drawable's
            // existing bounds, unlike the intrinsic-bounds variant.
            Drawable drawable = getResources().getDrawable(R.mipmap.arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvOrderCopon.setCompoundDrawables(null, null, drawable, null);
            tvOrderCopon.setTextColor(ContextCompat.getColor(SubmitOrderActivity.this, R.color.color_pink));
        } else {
            canUsebean = null;
            tvOrderCopon.setText("无可用的优惠券");
            tvOrderCopon.setCompoundDrawables(null, null, null, null);
            tvOrderCopon.setTextColor(ContextCompat.getColor(SubmitOrderActivity.this, R.color.c909090));
        }

    }

    //==========================================================================================

    //获取商品
    private void getProductData() {
        ApiService apiService = Api.getDefault();
        // Prices the current goods for the current area; errors are ignored, so the screen keeps
        // whatever figures it last showed.
        HttpUtil.getInstance().toSubscribe(apiService.orderPrepare(goods, area), new ProgressSubscriber<OrderPrepareData>(context) {
            @Override
            protected void _onNext(OrderPrepareData data) {
                parsePrepare(data);

            }

            @Override
            protected void _onError(String message) {

            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);

    }

    //商品处理
    private double totalFright;//总邮费
    private double totalPack;//总包装费
    private double goodsPriceTotal;
    /**
     * Taken from the first line only; 1 skips the identity step, 2 or 3 require a declationId, and
     * 3 also requires both card photos.
     */
    private int texe;//是否需要实名认证
    /**
     * activityPrice and couponPrice are subtracted in refreshTotalPrice and stay 0 until an
     * activity or coupon applies.
     */
    private double activityPrice;
    private double couponPrice;
    /**
     * addressId is set only by the address picker; while empty, activity and coupon queries are
     * skipped and submission is blocked.
     */
    private String addressId, area, declationId;

    private void parsePrepare(OrderPrepareData bean) {
        if (isFinishing()) return;
        orderPrepareData = bean;
        // Totals are reset because this runs again after each address change; without it they
        // would add up across responses.
        totalFright = 0;
        totalPack = 0;
        goodsPriceTotal = 0.0;
        for (PrepareOrderData data : orderPrepareData.returnVos) {
            // Freight is added once per line, while packaging and price scale with quantity: lines
            // (50 x2, pack 1, freight 8) and (30 x1, pack 0.5, freight 5) give goods 130, pack
            // 2.5, freight 13.
            totalFright += data.frightYUAN;
            totalPack += data.materYUAN * data.goodsTypeBo.goodsNumber;
            goodsPriceTotal += data.unitPriceYUAN * data.goodsTypeBo.goodsNumber;
        }

        adapter.setNewData(orderPrepareData.returnVos);
        tvOrderCount.setText("x" + bean.totalNumber);
        tvOrderPost1.setText("¥" + MathUtils.formatDouble2(totalFright));

        refreshTotalPrice();

        texe = orderPrepareData.returnVos.get(0).texes;
        if (texe == 1)
            llWarning.setVisibility(View.GONE);
        else
            llWarning.setVisibility(View.VISIBLE);
        setRealNameData(texe);
        // Activity and coupon queries wait for an address, so on first load with no picked address
        // only the product figures appear.
        if (orderPrepareData != null && !TextUtils.isEmpty(addressId)) {

            //商品总金额计算完成获取商品总金额后才能获取活动
            getCanUseActivity();
            //获取优惠券
            getCanUseCoupon();
        }
    }

    //获取活动
    private void getCanUseActivity() {
        // Builds one entry per line for the activity query; price sums unitPrice x quantity +
        // fright + mater x quantity from the raw fields, not the YUAN ones, e.g. 5000 x2 + 800 +
        // 100 x2 = 11000.
        List<GoodsJsonBean> goodsJsonBeans = new ArrayList<>();
        for (int i = 0; i < orderPrepareData.returnVos.size(); i++) {
            GoodsJsonBean bean1 = new GoodsJsonBean();
            bean1.goodsType = orderPrepareData.returnVos.get(i).goodsTypeBo.goodsType;
            bean1.cate = orderPrepareData.returnVos.get(i).goodsCate;
            bean1.brand = orderPrepareData.returnVos.get(i).goodsBrand;
            bean1.price = orderPrepareData.returnVos.get(i).unitPrice * orderPrepareData.returnVos.get(i).goodsTypeBo.goodsNumber
                    + orderPrepareData.returnVos.get(i).fright + orderPrepareData.returnVos.get(i).mater * orderPrepareData.returnVos.get(i).goodsTypeBo.goodsNumber;
            bean1.goodsNumber = orderPrepareData.returnVos.get(i).goodsTypeBo.goodsNumber;
            bean1.goodsId = orderPrepareData.returnVos.get(i).goodsId;
            bean1.texe = orderPrepareData.returnVos.get(i).texes;
            goodsJsonBeans.add(bean1);
        }
        String goodsJson = new Gson().toJson(goodsJsonBeans);
        ApiService apiService = Api.getDefault();
        // couponId is part of the query, which is why choosing or clearing a coupon triggers this
        // call again.
        HttpUtil.getInstance().toSubscribe(apiService.getCanUseActivity(area, goodsJson, couponId),
                new ProgressSubscriber<CanUseActivity>(context) {
                    @Override
                    protected void _onNext(CanUseActivity bean) {
                        if (isFinishing()) return;

                        // loan decides whether an activity applies; loanYUAN is what gets shown
                        // and subtracted from the total.
                        if (bean != null && bean.loan > 0) {
                            activityPrice = bean.loanYUAN;
                            activityId = bean.activityId + "";
                            tvOrderActivi.setText(bean.name + "    -¥" + MathUtils.formatDouble2(bean.loanYUAN));
                            tvOrderActivi.setTextColor(ContextCompat.getColor(context, R.color.color_pink));
                        } else {
                            tvOrderActivi.setText("暂无优惠活动");
                            tvOrderActivi.setTextColor(ContextCompat.getColor(context, R.color.c909090));
                            // Resetting drops any earlier activity and its discount from the total.
                            activityPrice = 0;
                            activityId = "";

                        }
                        // Recomputes the total in both branches so a dropped or changed activity
                        // shows at once.
                        refreshTotalPrice();


                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);

    }


    private String idCard, realName;
    /**
     * Defaults to an empty string so submit sends "" when no activity applies.
     */
    private String activityId = "";
    /**
     * 0 means no coupon; set from the coupon picker and sent with both the activity query and the
     * order.
     */
    private long couponId;

    /**
     * Shows or hides the identity views according to texe; it only ever shows the add button,
     * never the filled card block.
     */
    private void setRealNameData(int texes) {
        if (texes == 1) {
            //不需要实名不显示
            tvRealNameBtn.setVisibility(View.GONE);
            llRealNmaeLayout.setVisibility(View.GONE);
            llRealCard.setVisibility(View.GONE);

        } else {
            //已有实名信息时保持当前显示
            if (!TextUtils.isEmpty(declationId)) {
                // Keeps the identity already chosen on screen when pricing re-runs after an
                // address change.
                return;
            }
            //需要实名但未添加时显示添加按钮
            tvRealNameBtn.setVisibility(View.VISIBLE);
            llRealNmaeLayout.setVisibility(View.GONE);
            llRealCard.setVisibility(View.GONE);

        }
    }


    private List<RealNameData> realNameBean;

    private void getRealName() {
        ApiService apiService = Api.getDefault();
        HttpUtil.getInstance().toSubscribe(apiService.getRealNameList(), new ProgressSubscriber<List<RealNameData>>(context) {
            @Override
            protected void _onNext(List<RealNameData> bean) {
                if (isFinishing()) return;
                //获取数据有已添加的身份证信息

                if (bean != null && bean.size() > 0) {
                    RealNameData realNameData = bean.get(0);
                    tvRealNameBtn.setVisibility(View.GONE);
                    llRealCard.setVisibility(View.VISIBLE);
                    llRealNmaeLayout.setVisibility(View.VISIBLE);
                    realName = realNameData.mchRealName;
                    tvCardName.setText(realName);

                    idCard = realNameData.mchIdcard;
                    tvCardId.setText(ValidateUtils.cardIdHide(idCard));
                    declationId = realNameData.id + "";

                    //判断是否有身份证正反面图片
                    if (TextUtils.isEmpty(realNameData.mchPicurlW) || TextUtils.isEmpty(realNameData.mchPicurlB)) {
                        llRealCard.setVisibility(View.GONE);
                        isHasCardPic = false;
                    } else {
                        isHasCardPic = true;
                        llRealCard.setVisibility(View.VISIBLE);
                        Glide.with(context).load(realNameData.mchPicurlW).into(ivCardFront);
                        Glide.with(context).load(realNameData.mchPicurlB).into(ivCardBehind);
                    }
                }

            }

            @Override
            protected void _onError(String message) {

                if (isFinishing()) return;

            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }


    /**
     * The request codes 55, 66 and 33 used here are the ones onActivityResult matches on.
     */
    @OnClick({R.id.iv_back, R.id.ll_address_empty, R.id.ll_address_info, R.id.tv_real_name_btn, R.id.ll_real_name_id, R.id.ll_activi, R.id.ll_copon, R.id.tv_order_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_address_empty:
                CanUseAddressActivity2.onNewInstance(this, 55, goods);
                break;
            case R.id.ll_address_info:
                CanUseAddressActivity2.onNewInstance(this, 55, goods);
                break;

            case R.id.tv_real_name_btn:
                RealNameActivity.onNewInstance(this, 66, 1);
                break;
            case R.id.ll_real_name_id:
                RealNameActivity.onNewInstance(this, 66, 1);
                break;
            case R.id.ll_activi:
                break;
            case R.id.ll_copon:

                // Opens the picker only if the last coupon query found coupons; otherwise a dialog
                // says none can be chosen.
                if (canUsebean != null && canUsebean.canUseCoupons != null && canUsebean.canUseCoupons.size() > 0) {
                    CanUseCouponActivity.onNewInstance(this, 33, goods, area);
                } else {
                    ReminderDalog.show(context, "无可用的优惠券选择");
                }

                break;
            case R.id.tv_order_submit_order:
                // Blocks submission until a pricing response with lines has arrived.
                if (orderPrepareData == null || orderPrepareData.returnVos == null) {
                    ReminderDalog.show(context, "服务器忙，请稍后重试!");
                    return;
                }

                submitOrder();
                break;
        }
    }

    /**
     * Puts the extras under "json" and "address", the keys initData reads back.
     */
    public static void onNewInstance(Context context, String json, Addresses address) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null result data is taken as a picked address.
        if (requestCode == 55 && data != null) {
            llAddressEmpty.setVisibility(View.GONE);
            llAddressInfo.setVisibility(View.VISIBLE);
            String name = data.getStringExtra("name");
            String tel = data.getStringExtra("tel");
            String address = data.getStringExtra("address");
            area = data.getStringExtra("area");
            addressId = data.getStringExtra("addressId");
            tvAddressName.setText(name);
            addressName = name;
            tvAddressTel.setText(tel);
            tvAddressDetial.setText(address);
            //邮费
            getProductData();

        } else if (requestCode == 66) {
            if (data == null) {
                return;
            }
            tvRealNameBtn.setVisibility(View.GONE);
            llRealCard.setVisibility(View.VISIBLE);
            llRealNmaeLayout.setVisibility(View.VISIBLE);
            realName = data.getStringExtra("name");
            tvCardName.setText(realName);
            idCard = data.getStringExtra("id");
            tvCardId.setText(ValidateUtils.cardIdHide(idCard));
            // A non-empty declationId lets texe 2 and 3 orders pass the identity check and makes
            // setRealNameData keep this block visible.
            declationId = data.getStringExtra("declationId");
            // Both photo URLs must be present for isHasCardPic to be true; one missing photo hides
            // the card block.
            if (TextUtils.isEmpty(data.getStringExtra("front")) || TextUtils.isEmpty(data.getStringExtra("behind"))) {
                llRealCard.setVisibility(View.GONE);
                isHasCardPic = false;
            } else {
                isHasCardPic = true;
                llRealCard.setVisibility(View.VISIBLE);

                Glide.with(context).load(data.getStringExtra("front")).into(ivCardFront);
                Glide.with(context).load(data.getStringExtra("behind")).into(ivCardBehind);
            }
        } else if (requestCode == 33 && data != null) {
            // Clearing the coupon sets couponId and couponPrice to 0; the total is recomputed when
            // the activity reply arrives.
            if (data.getBooleanExtra("noUse", false)) {
                tvOrderCopon.setText("有优惠券可用");
                couponId = 0;
                couponPrice = 0;
                getCanUseActivity();
                return;
            }
            couponId = data.getLongExtra("couponId", 0);
            couponPrice = data.getDoubleExtra("couponPrice", 0);

            tvOrderCopon.setText("-¥" + MathUtils.formatDouble2(couponPrice));
            tvOrderCopon.setTextColor(ContextCompat.getColor(this, R.color.color_pink));
            // The total is refreshed before re-querying activities so the coupon shows at once;
            // the activity reply then refreshes it again.
            refreshTotalPrice();
            getCanUseActivity();

        }
    }

    /**
     * Total = goods + freight + packaging - coupon - activity; e.g. 130 + 13 + 2.5 - 20 - 5 =
     * 120.5.
     */
    private void refreshTotalPrice() {
        String price2 = "";
        double allPrice = goodsPriceTotal + totalFright + totalPack - couponPrice - activityPrice;
        // Results of 0.01 or less, including negatives when discounts exceed the sum, are shown as
        // "0.01".
        if (allPrice > 0.01)
            price2 = MathUtils.formatDouble2(allPrice);
        else
            price2 = "0.01";


        // This first total shows goods plus packaging only, without freight or discounts.
        tvOderTotal1.setText("¥" + MathUtils.formatDouble2(goodsPriceTotal + totalPack));
        tvOderTotal2.setText(Html.fromHtml("总计：<font color='#FF4351'>¥" + price2 + "</font>"));

    }

    private String addressName;

    /**
     * Builds the goods payload, checks address, identity and photos in turn, and submits directly
     * or after verifying the ID card.
     */
    private void submitOrder() {
        String orderMessage = tvOrderRemark.getText().toString().trim();
        String goodsJson = "";
        // A typed remark is written into every line's goodsTypeBo and the list is re-serialised;
        // with no remark the intent's JSON is sent unchanged.
        if (!TextUtils.isEmpty(orderMessage)) {
            List<Object> goodsTypes = new ArrayList<>();
            for (int i = 0; i < orderPrepareData.returnVos.size(); i++) {
                orderPrepareData.returnVos.get(i).goodsTypeBo.message = orderMessage;

                goodsTypes.add(orderPrepareData.returnVos.get(i).goodsTypeBo);
            }
            Gson gs = new Gson();
            goodsJson = gs.toJson(goodsTypes);

        } else {
            goodsJson = goods;
        }

        //判断地址信息
        if (TextUtils.isEmpty(addressId)) {
            Snackbar.make(tvOrderSubmitOrder, "你还没有选择收货地址!", Snackbar.LENGTH_LONG).show();
            return;
        }

        //判断是否需要实名认证
        if (TextUtils.isEmpty(declationId)) {
            // For any texe other than 2 or 3 a missing identity is allowed and declationId becomes
            // "" so submit does not send null.
            if (texe == 2 || texe == 3) {
                Snackbar.make(tvOrderSubmitOrder, "根据海关要求购买跨境、直邮商品需提供身份信息哦~", Snackbar.LENGTH_LONG).show();
                return;
            } else
                declationId = "";

        }
        //直邮需要上传图片
        if (texe == 3 && !isHasCardPic) {
            Snackbar.make(tvOrderSubmitOrder, "根据海关要求购买直邮商品需提供身份证照片哦~", Snackbar.LENGTH_LONG).show();
            return;
        }
        // Orders that need identity check the ID card with getCanUseRealName first; a failure
        // shows the server message instead of submitting.
        if (texe != 1) {

            String finalGoodsJson = goodsJson;
            ApiService apiService = Api.getDefault();
            HttpUtil.getInstance().toSubscribe(apiService.getCanUseRealName(idCard), new ProgressSubscriber<String>(context) {
                @Override
                public void onCompleted() {
                    super.onCompleted();

                    if (isFinishing()) return;

                    submit(finalGoodsJson);

                }

                @Override
                protected void _onError(String message) {
                    if (isFinishing()) return;

                    ReminderDalog.show(context, message);
                }

                @Override
                protected void _onNext(String data) {
                }
            }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
        } else {
            submit(goodsJson);
        }
    }

    /**
     * On a result it opens PayActivity with the order number and id, then finishes this screen so
     * back does not return to confirmation.
     */
    private void submit(String goodsJson) {
        ApiService apiService = Api.getDefault();
        HttpUtil.getInstance().toSubscribe(apiService.submitOrder(goodsJson, addressId, declationId, activityId, couponId), new ProgressSubscriber<SubmitOrderResultData>(context) {
            @Override
            protected void _onNext(SubmitOrderResultData data) {
                if (data != null) {
                    PayActivity.onNewInstance(SubmitOrderActivity.this, data.orderNo, data.orderId);
                    SubmitOrderActivity.this.finish();
                } else {
                    ReminderDalog.show(context, "订单提交失败！");
                }
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }


}
