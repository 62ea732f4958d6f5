/*
 * Payment screen for one order: it loads the amount and deadline from the server, runs a
 * once-a-second countdown, and lets the user pick Alipay, WeChat Pay or offline payment before
 * submitting. The order number and id arrive as intent extras; the number fetches the browse data,
 * and the id fetches each provider's payment parameters. Provider data is fetched on the first
 * submit and cached, so a later submit launches the actual payment. handler runs on the main
 * thread: what 1 drives the countdown, and SDK_PAY_FLAG carries the Alipay result back from a
 * worker thread.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.order.PayOffLineActivity;
import com.peltaza.androidapp.activity.order.PaySuccessActivity;
import com.peltaza.androidapp.bean.PayResult;
import com.peltaza.androidapp.bean.order.AlIPayBean;
import com.peltaza.androidapp.bean.order.PayBrowseData;
import com.peltaza.androidapp.bean.order.WXPayData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.LogUtils;
import com.peltaza.androidapp.utils.MathUtils;
import com.peltaza.androidapp.utils.TimeFactoryUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.flyco.dialog.widget.NormalDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付中心界面
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_end)
    TextView tvPayEnd;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.iv_pay1)
    ImageView ivPay1;
    @BindView(R.id.iv_pay2)
    ImageView ivPay2;
    @BindView(R.id.iv_pay3)
    ImageView ivPay3;
    @BindView(R.id.tv_w)
    TextView tvW;
    @BindView(R.id.tv_b)
    TextView tvB;
    /**
     * Order id from the intent, 0 when the extra is absent; it is sent with the provider payment
     * requests and passed to the success and offline screens.
     */
    private long orderId;
    private long end;

    /**
     * Offset of the server clock over the device clock, in milliseconds; adding it to device time
     * estimates the server's current time.
     */
    private long dis;
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Created along with the activity on the main thread, so handleMessage runs there even for
     * messages posted from the Alipay worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setCountDown();
                    break;
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PaySuccessActivity.onNewInstance(context, orderId, 0);
                        finish();
                    } else {
                        ReminderDalog.show(context, "支付失败！");

                    }
                    break;
            }
        }
    };
    private AlIPayBean aliPayBean;
    private WXPayData wxpayBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initListener() {
        // Exposes this activity through the static instance field as soon as listeners are set up.
        instance = this;

    }

    @Override
    protected void initData() {
        tvTitle.setText("支付中心");
        orderId = getIntent().getLongExtra("orderId", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        // Copies the id into the static ORDER_ID so it can be read without a reference to this
        // activity.
        ORDER_ID = orderId;
        LogUtils.logE(" orderNo " + orderNo + " orderId " + orderId);
        getPayBrowseData();
        ivList.add(ivPay1);
        ivList.add(ivPay2);
        ivList.add(ivPay3);
    }

    /**
     * 获取支付详情
     */
    private void getPayBrowseData() {
        // Looks the order up by orderNo; a null body or a request error both end in a reminder
        // dialog, and the countdown never starts.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getPayBrowse(orderNo), new ProgressSubscriber<PayBrowseData>(context) {
            @Override
            protected void _onNext(PayBrowseData data) {
                if (data != null) {
                    setPayBrowseData(data);
                } else {
                    ReminderDalog.show(context, "获取支付信息失败！");
                }
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    private void setPayBrowseData(PayBrowseData data) {
        // The response may arrive after the user has left, and updating views or starting the
        // countdown then would be wasted.
        if (isFinishing()) {
            return;
        }
        totalp = MathUtils.formatDouble2(data.totalpYUAN);
        tvPayPrice.setText("¥" + totalp);

        end = data.end;
        // Example: server now 1,000,000 and device now 990,000 give dis = 10,000, so the countdown
        // follows server time even when the device clock is off.
        dis = data.now - System.currentTimeMillis();
        setCountDown();
    }

    /**
     * 设置倒计时
     */
    private void setCountDown() {
        // Milliseconds left before the deadline in server time. With end 1,060,000, dis 10,000 and
        // device time 990,000, l = 60,000, so one minute is shown and another tick is queued.
        long l = end - dis - System.currentTimeMillis();
        if (l > 0) {
            String s = TimeFactoryUtils.mmToDate(l);
            tvPayEnd.setText(s);
            // Each tick schedules the next one; the loop ends once l reaches zero or onDestroy
            // clears the handler's queue.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            tvPayEnd.setText("已过支付限定时间");
            // At or past the deadline tvW and tvB are hidden, and no further tick is queued.
            tvW.setVisibility(View.GONE);
            tvB.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_back, R.id.ll_pay_zfb, R.id.ll_pay_wx, R.id.ll_pay_xx, R.id.tv_pay_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                notice();
                break;
            case R.id.ll_pay_zfb:
                switchPayType(0);
                break;
            case R.id.ll_pay_wx:
                switchPayType(1);
                break;
            case R.id.ll_pay_xx:
                switchPayType(2);
                break;
            case R.id.tv_pay_ok:
                submitPay();
                break;
        }
    }

    /**
     * Asks before leaving: the first button finishes the screen, and the second only closes the
     * dialog and keeps the user here. Both the back icon and the system back key come here.
     */
    private void notice() {
        final NormalDialog alertDialog = DialogHelper.getAlertDialog(context, "超过订单支付时效后，订单将被取消，请尽快完成支付", "稍后支付", "继续支付");
        alertDialog.setOnBtnClickL(
                () -> {
                    alertDialog.dismiss();
                    finish();
                },
                () -> {
                    alertDialog.
                            dismiss();
                }
        );
    }

    //提交支付
    private void submitPay() {
        // payType starts at 0, so Alipay is used if the user never picks a method. For Alipay or
        // WeChat the first submit only fetches and caches that provider's data, and a later submit
        // with cached data opens the payment.
        switch (payType) {
            case 0:
                if (aliPayBean != null && aliPayBean.data != null) {//如果支付对象为空则去获取数据
                    aliPay();
                } else {
                    getALiPayData();
                }
                break;
            case 1:
                if (wxpayBean != null && wxpayBean.data != null) {//如果支付数据为空则去获取
                    wxPay();
                } else {
                    getWxPayData();
                }
                break;
            case 2:
                // totalp is set only once the browse data has loaded, and this screen finishes
                // after handing off to the offline screen.
                PayOffLineActivity.onNewInstance(this, orderId, totalp);
                finish();
                break;
        }
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // The request is sent only when the WeChat app is installed and new enough to pay;
        // otherwise isWXAppInstalledAndSupported has already shown a prompt.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        if (isWXAppInstalledAndSupported(msgApi)) {
            PayReq payReq = new PayReq();
            payReq.appId = wxpayBean.data.appId;
            payReq.partnerId = wxpayBean.data.partnerid;
            payReq.prepayId = wxpayBean.data.prepayid;
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = wxpayBean.data.nonceStr;
            payReq.timeStamp = wxpayBean.data.timeStamp;
            payReq.sign = wxpayBean.data.sign;
            msgApi.sendReq(payReq);
        }
    }

    /**
     * Pay-method check icons, filled in initData; the icon at index j is highlighted when payType
     * is j, so the order they are added in fixes which icon goes with which method.
     */
    private List<ImageView> ivList = new ArrayList<>();
    private int payType = 0;
    private String orderNo;
    /**
     * Formatted yuan total from the browse data; null until that data loads.
     */
    private String totalp;

    /**
     * Icon i gets the red check and the others are reset to plain white; while ivList is still
     * empty, only payType changes.
     */
    private void switchPayType(int i) {//支付类型切换
        payType = i;
        for (int j = 0; j < ivList.size(); j++) {
            if (j == i) {
                ivList.get(j).setImageResource(R.mipmap.duihao_50_red);
            } else {
                ivList.get(j).setImageResource(R.color.white);
            }
        }
    }

    private void getWxPayData() {//获取微信支付数据
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getWeixinPayData("appweixin", orderId), new ProgressSubscriber<WXPayData>(context) {
            @Override
            protected void _onNext(WXPayData data) {
                if (data != null) {
                    // Only cached here, so the user has to tap submit again to launch the payment.
                    wxpayBean = data;
                } else {
                    ReminderDalog.show(context, "获取支付宝信息失败！");
                }
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void getALiPayData() {//获取支付宝支付数据
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getAliPayData("appzfb", orderId), new ProgressSubscriber<AlIPayBean>(context) {
            @Override
            protected void _onNext(AlIPayBean aliPayBean) {
                if (aliPayBean != null) {
                    // Cached for the next submit, which then calls aliPay.
                    PayActivity.this.aliPayBean = aliPayBean;
                } else {
                    ReminderDalog.show(context, "获取支付宝信息失败！");
                }
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void aliPay() {//支付宝支付
        // payV2 is kept off the UI thread, and a fresh thread is started for each submit.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {

            PayTask alipay = new PayTask(PayActivity.this);
            Map<String, String> result = alipay.payV2(aliPayBean.data,
                    true);
            // The result map goes back as a message with what set to SDK_PAY_FLAG; handleMessage
            // then opens the success screen or shows a failure dialog.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);


        }
    };
    public static long ORDER_ID;

    /**
     * Returns true only when the WeChat app is installed and its supported API level is at least
     * PAY_SUPPORTED_SDK_INT; each failing case shows its own prompt, whose single button just
     * dismisses it.
     */
    private boolean isWXAppInstalledAndSupported(IWXAPI api) {
        api.registerApp("YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            NormalDialog prompt = DialogHelper.getPromptDialog(PayActivity.this, "你未安装微信！请先下载安装微信或更换其他支付方式");
            prompt.setOnBtnClickL(
                    () -> {
                        prompt.dismiss();
                    }
            );
            return false;
        } else if (!(api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT)) {
            NormalDialog prompt = DialogHelper.getPromptDialog(PayActivity.this, "当前版本微信不支持支付功能！请升级你微信版本再支付或更换其他支付方式");
            prompt.setOnBtnClickL(
                    () -> {
                        prompt.dismiss();
                    });
            return false;
        } else {
            return true;
        }
    }

    public static PayActivity instance;

    /**
     * The orderNo and orderId extras written here are read back in initData; both are needed, one
     * for the browse request and one for the payment requests.
     */
    public static void onNewInstance(Activity context, String orderNo, long orderId) {//启动Activity
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick or pending Alipay result, so neither can touch the views
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back icon instead of finishing right
        // away.
        notice();
    }
}
