/*
 * Shows one order, fetched by the id passed to onNewInstance, and offers the actions that fit its
 * status code. initData reads the id and hooks pull-to-refresh to refresh(), and onResume calls
 * refresh() each time the screen comes to the front. Each response goes through loadData into
 * setData, which fills the text fields, shows or hides the action buttons by status, starts the
 * payment countdown for status 1 and rebuilds the item list. The sign, cancel and remind buttons
 * post requests; sign and cancel fetch the order again when they finish. The countdown runs as a
 * chain of delayed messages on CountHandler that redraws the state line once a second.
 */
package com.peltaza.androidapp.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.PayActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.refund.RefundDetialActivity;
import com.peltaza.androidapp.activity.refund.RefundSelectActivity;
import com.peltaza.androidapp.adapter.order.NormalDetilaAdapter;
import com.peltaza.androidapp.bean.order.Goods;
import com.peltaza.androidapp.bean.order.NormalDetailData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.MathUtils;
import com.peltaza.androidapp.utils.OrderStatusUtils;
import com.peltaza.androidapp.utils.TimeFactoryUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.extra.qiyu.QiyuChatUtils;
import com.flyco.dialog.widget.NormalDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;

public class NormalOrderDetialActivity extends BaseActivity {
    @BindView(R.id.sv)
    ScrollView mSv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ordet_detial_id)
    TextView tvOrdetDetialId;
    @BindView(R.id.tv_order_detial_date)
    TextView tvOrderDetialDate;
    @BindView(R.id.tv_order_detial_name)
    TextView tvOrderDetialName;
    @BindView(R.id.tv_order_detial_tel)
    TextView tvOrderDetialTel;
    @BindView(R.id.tv_ordet_detial_address)
    TextView tvOrdetDetialAddress;
    @BindView(R.id.iv_order_icon)
    ImageView ivOrderIcon;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_state_desc)
    TextView tvOrderStateDesc;
    @BindView(R.id.tv_order_detial_pay_type)
    TextView tvOrderDetialPayType;
    @BindView(R.id.tv_order_detial_total_price)
    TextView tvOrderDetialTotalPrice;
    @BindView(R.id.tv_order_detial_post)
    TextView tvOrderDetialPost;
    @BindView(R.id.tv_order_activi_discount)
    TextView tvOrderActiviDiscount;
    @BindView(R.id.tv_order_detial_realpay)
    TextView tvOrderDetialRealpay;
    @BindView(R.id.recv_order_detial)
    RecyclerView recvOrderDetial;

    @BindView(R.id.tv_remind_post)
    TextView tvRemindPost;
    @BindView(R.id.tv_remind_pay)
    TextView tvPay;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.tv_again_buy)
    TextView tvAgainBuy;
    @BindView(R.id.tv_sign_for)
    TextView tvSignFor;
    @BindView(R.id.tv_contact_me)
    TextView tvContactMe;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_orderDetial_remark)
    TextView tvOrderRemark;


    private double realPay;
    /**
     * Latest order detail from the server. It stays null until the first response arrives, and
     * loadData can set it back to null; handlers that read it without a check assume a load has
     * already happened.
     */
    private NormalDetailData normalBean;
    private long orderId;

    /**
     * Server clock minus device clock in milliseconds, taken when the order loads, so the
     * countdown follows server time even if the phone's clock is off.
     */
    private long dis;
    /**
     * Payment deadline on the server clock, copied from lastTime. It is compared against
     * milliseconds, so it is in the same unit.
     */
    private long end;

    /**
     * Created with the activity, so its ticks run on the activity's thread and can update the
     * views directly.
     */
    private final CountHandler mHandler = new CountHandler(this);

    /**
     * Static and holding only a weak reference, so delayed messages in the queue do not keep a
     * closed activity in memory.
     */
    private static class CountHandler extends Handler{
        private final WeakReference<NormalOrderDetialActivity> mActivity;

        public CountHandler(NormalOrderDetialActivity activity) {
            mActivity = new WeakReference<NormalOrderDetialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NormalOrderDetialActivity activity = mActivity.get();
            // If the activity has already been collected, the tick is dropped and the chain ends.
            if (null != activity) {
                switch (msg.what) {
                    // Message 1 is the countdown tick. No other message is handled.
                    case 1:
                        activity.setCountDown();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Estimates the server's current time as device time plus dis and subtracts it from end.
     * Example: if the server said now = 1,000,000 while the device read 999,000, then dis = 1,000;
     * with end = 1,600,000 and the device at 999,000, delay = 600,000 ms. While time remains it
     * posts itself again. Once delay reaches zero it shows the cancelled text and stops, without
     * reloading.
     */
    private void setCountDown(){
        long delay = end - dis - System.currentTimeMillis();
        if (delay > 0){
            String time = TimeFactoryUtils.mmToDate(delay);
            tvOrderStateDesc.setText("您的订单已提交，请在 " +time+" 内完成支付，超时的订单将被取消");
            // Each tick schedules the next one. loadData clears the queue before new data arrives,
            // so a reload never runs two chains at once.
            mHandler.sendEmptyMessageDelayed(1,1000);
        }else {
            tvOrderStateDesc.setText("订单已取消，谢谢您的惠顾");
        }
    }

    @Override
    protected void initListener() {
        tvTitle.setText("订单详情");
    }

    /**
     * Requests the detail for orderId and hands the result to loadData. On error it only stops the
     * pull-to-refresh spinner and keeps whatever is on screen. The subscription is tied to the
     * DESTROY lifecycle event.
     */
    private void refresh(){
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOrderDetail(orderId), new ProgressSubscriber<NormalDetailData>(context) {
            @Override
            protected void _onNext(NormalDetailData data) {
                loadData(data);
            }

            @Override
            protected void _onError(String message) {
                if (!isFinishing())mPtrFrame.refreshComplete();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void loadData(NormalDetailData data) {
        // Stops any running countdown first. A status 1 order starts a fresh one from the new
        // deadline in setData.
        if (mHandler != null)mHandler.removeCallbacksAndMessages(null);
        if (isFinishing())return;
        mPtrFrame.refreshComplete();
        // Stored even when null. In that case the fields keep their old values.
        normalBean = data;
        if (normalBean != null) {
            setData(normalBean);
        }
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is missing.
        orderId= getIntent().getLongExtra("orderId",0);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the ScrollView is at its top, so scrolling up
                // through the page does not start a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mSv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so status changes made while another screen was in front appear
        // when the user comes back.
        refresh();
    }

    private void setData(NormalDetailData normalBean) {
        tvOrdetDetialId.setText(normalBean.orderNo);
        tvOrderDetialDate.setText(normalBean.createTime);
        tvOrderDetialName.setText(normalBean.acceptConsigee);
        tvOrderDetialTel.setText(normalBean.acceptConsigeephone);
        tvOrdetDetialAddress.setText(normalBean.acceptAddress);

        // An empty or null payType is shown as the unpaid label.
        String payType = TextUtils.isEmpty(normalBean.payType)?"未支付":normalBean.payType;

        tvOrderDetialPayType.setText(payType);
        // Adds coupon and activity discounts back to the paid total and removes freight. For
        // example, paid 90, coupon 5, activity 10 and freight 8 show as 97. The discount line
        // below then shows 15 and the real-pay line shows 90.
        tvOrderDetialTotalPrice.setText("¥" + MathUtils.formatDouble2(normalBean.totalPriceYUAN + normalBean.totalCouponYUAN + normalBean.totalActivityYUAN - normalBean.totalFreightYUAN));
        tvOrderDetialPost.setText("¥" + MathUtils.formatDouble2(normalBean.totalFreightYUAN));
        double jianmian = normalBean.totalActivityYUAN + normalBean.totalCouponYUAN;
        tvOrderActiviDiscount.setText("-¥" + MathUtils.formatDouble2(jianmian));
        tvOrderDetialRealpay.setText("¥" + MathUtils.formatDouble2(normalBean.totalPriceYUAN));
        int orderStatus = normalBean.orderStatus;
        tvOrderState.setText(OrderStatusUtils.getOrderStatus(orderStatus));

        // For status 1 the countdown writes this line instead.
        if (orderStatus != 1) {
            tvOrderStateDesc.setText(OrderStatusUtils.getOrderStatusDesc(orderStatus));
        }

        if (TextUtils.isEmpty(normalBean.remark)) {
            llRemark.setVisibility(View.GONE);
        } else {
            llRemark.setVisibility(View.VISIBLE);
            tvOrderRemark.setText(normalBean.remark);
        }

        // The remind-shipping button appears only for status 3 and 10.
        if (orderStatus == 3 || orderStatus == 10){
            tvRemindPost.setVisibility(View.VISIBLE);
        }else  tvRemindPost.setVisibility(View.GONE);

        if (orderStatus == 1) {
            tvPay.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.VISIBLE);
            end = normalBean.lastTime;
            // Device time is read here and again in setCountDown, so the few milliseconds between
            // the two reads barely change the result.
            dis =  normalBean.now - System.currentTimeMillis();
            setCountDown();
        }else{
            tvPay.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
        }

        // Buy-again appears for 40, 50 and 100, sign-for for 20 and 25. Contact support is hidden
        // for 1, 50 and 100 and shown for every other code.
        if (orderStatus == 40 || orderStatus == 50 || orderStatus == 100) {
            tvAgainBuy.setVisibility(View.VISIBLE);
        }else{
            tvAgainBuy.setVisibility(View.GONE);
        }

        if (orderStatus == 25 || orderStatus == 20) {
            tvSignFor.setVisibility(View.VISIBLE);
        } else {
            tvSignFor.setVisibility(View.GONE);
        }

        if (orderStatus == 1  || orderStatus == 50  || orderStatus == 100) {
            tvContactMe.setVisibility(View.GONE);
        } else {
            tvContactMe.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A new adapter is built on every load from this response's goods list and order id.
        adapter = new NormalDetilaAdapter(R.layout.item_layout_order_detial, normalBean.goodsList, context, normalBean.id);
        recvOrderDetial.setLayoutManager(linearLayoutManager);
        recvOrderDetial.setAdapter(adapter);
        // The list does not scroll by itself, so it moves with the surrounding ScrollView.
        recvOrderDetial.setNestedScrollingEnabled(false);
        adapter.setClickListener(new NormalDetilaAdapter.ClickListener() {
            @Override
            public void applyAfterSale(int position) {//进行售后
                Goods goods = normalBean.goodsList.get(position);
                // An afterSaleId of 0 means the item has no after-sale claim yet, so the selection
                // form opens with the item's data. Any other value opens that existing claim.
                if (goods.afterSaleId == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId",goods.orderChildId);
                    bundle.putString("goodsName", goods.goodsName);
                    bundle.putString("properties", goods.property);
                    // The price is passed as the text of the double, for example 12.5 becomes
                    // "12.5".
                    bundle.putString("allPriceYUAN", goods.priceYUAN + "");
                    bundle.putString("freightYUAN", normalBean.totalFreightYUAN + "");
                    bundle.putInt("texe", goods.texe);
                    bundle.putString("goodsSkuPicurl", goods.picurl);
                    bundle.putInt("goodsBuynum", goods.num);
                    // Passes the name of this screen under "task" along with the item data, and
                    // this order's id, which the claim form opens again after submitting.
                    bundle.putString("task", "NormalOrderDetialActivity");
                    bundle.putLong("parentOrderId", orderId);
                    RefundSelectActivity.onNewInstance(context,bundle);
                } else {
                    RefundDetialActivity.onNewInstance(context,goods.afterSaleId);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Items of type "normal" open by goodsId and every other type by goodsValue. Calling
            // equals on goodsType requires it to be non-null.
            long id = normalBean.goodsList.get(position).goodsType.equals("normal")
                    ? normalBean.goodsList.get(position).goodsId
                    : normalBean.goodsList.get(position).goodsValue;
            ProductDetialActivity.newInstance(context, id, DDHUtils.goodsType(normalBean.goodsList.get(position).goodsType));
        });
    }

    private NormalDetilaAdapter adapter;

    /**
     * Signs for the whole order using its id as a string. _onNext does nothing; success is handled
     * in onCompleted, which confirms and reloads so the new status and buttons appear, but only
     * while the screen is open.
     */
    private void sign(){
        HttpUtil.getInstance().toSubscribe(Api.getDefault().signFor(""+ normalBean.id), new ProgressSubscriber<String>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!isFinishing()){
                    ReminderDalog.show(context,"签收成功！");
                    refresh();
                }
            }

            @Override
            protected void _onNext(String s) {

            }

            @Override
            protected void _onError(String message) {
                if (!isFinishing()) ReminderDalog.show(context,message);
            }
        },  "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    /**
     * The orderId extra is the only input this screen reads.
     */
    public static void onNewInstance(Context context,long orderId){
        Intent intent = new Intent(context,NormalOrderDetialActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_sign_for, R.id.tv_remind_post, R.id.tv_again_buy, R.id.tv_contact_me, R.id.tv_cancel_order, R.id.tv_remind_pay, R.id.tv_ordet_detial_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ordet_detial_id:
                // Copying needs a loaded order. Before the first response the tap does nothing.
                if (normalBean == null) break;
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(normalBean.orderNo);
                ReminderDalog.show(context, "订单编号复制成功！");
                break;
            case R.id.tv_again_buy:
                // Reads the first item only, so goodsList must hold at least one entry. As on an
                // item tap, "normal" opens by goodsId and every other type by goodsValue.
                long againId = normalBean.goodsList.get(0).goodsType.equals("normal")
                        ? normalBean.goodsList.get(0).goodsId
                        : normalBean.goodsList.get(0).goodsValue;
                ProductDetialActivity.newInstance(context, againId, DDHUtils.goodsType(normalBean.goodsList.get(0).goodsType));
                break;
            case R.id.tv_remind_pay:
                // The pay screen gets both the order number and the order id.
                PayActivity.onNewInstance(this, normalBean.orderNo, normalBean.id);
                break;
            case R.id.tv_remind_post:
                HttpUtil.getInstance().toSubscribe(Api.getDefault().remindPost("" + normalBean.id), new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String s) {
                        ReminderDalog.show(context, "已提醒商家发货！");
                    }

                    @Override
                    protected void _onError(String message) {
                        if (!isFinishing())ReminderDalog.show(context,message);
                    }
                },"", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
                break;
            case R.id.tv_cancel_order:
                NormalDialog alertDialog = DialogHelper.getAlertDialog(context, "你确定要取消此订单吗？");
                // The first button only closes the dialog. The second closes it and then cancels
                // the order.
                alertDialog.setOnBtnClickL(
                        () -> alertDialog.dismiss(),
                        () -> {
                            alertDialog.dismiss();
                            cancelOrder("" + normalBean.id);
                        });
                break;
            case R.id.tv_contact_me:
                // Contact needs a loaded order. contactKefu also reads the first item.
                if (normalBean != null && normalBean != null)contactKefu();
                break;
            case R.id.tv_sign_for:
                    // Status 20 asks for confirmation because signing covers every item, including
                    // ones not yet shipped. Status 25 signs at once.
                    if (normalBean.orderStatus == 20){
                        NormalDialog alertDialog1 = DialogHelper.getAlertDialog(context, "签收操作是对订单所有商品进行签收,你还有部分商品未发货,确认签收?","再等等","确定");
                        alertDialog1.setOnBtnClickL(
                                () -> alertDialog1.dismiss(),
                                () -> {
                                    alertDialog1.dismiss();
                                    sign();
                                });
                    }else {
                        sign();
                    }
                break;
        }
    }

    /**
     * Opens a support chat about this order, using the first item's name followed by "..." as the
     * title and its picture. goodsList must hold at least one item.
     */
    private void contactKefu(){
        String orderNo = normalBean.orderNo;
        String title = normalBean.goodsList.get(0).goodsName + "...";
        String picurl = normalBean.goodsList.get(0).picurl;

        QiyuChatUtils.showMessage(context, 1,orderNo, title ,"来自订单页面",picurl);
    }

    /**
     * The orderId parameter is the detail's id as text and hides the field of the same name.
     * onCompleted reloads so the page shows the cancelled status and its buttons.
     */
    private void cancelOrder(String orderId){
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelOrder(orderId), new ProgressSubscriber<String>(context) {

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!isFinishing()){
                    refresh();
                }
            }

            @Override
            protected void _onNext(String s) {
            }

            @Override
            protected void _onError(String message) {
                if (!isFinishing())ReminderDalog.show(context,message);
            }
        },"", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so setCountDown never runs on a destroyed screen while the
        // activity is still reachable. The weak reference alone only helps once the activity has
        // been collected.
        if (mHandler != null)mHandler.removeMessages(1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_normal_order_detial;
    }
}
