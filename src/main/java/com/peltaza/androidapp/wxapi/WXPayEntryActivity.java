/*
 * Receives WeChat's responses by passing each launching intent to IWXAPI.handleIntent, which calls
 * back onReq or onResp. onResp acts on pay responses only, using static state on PayActivity
 * (ORDER_ID and instance) that the pay screen has to have set. The activity finishes after every
 * response, whatever its type.
 */
package com.peltaza.androidapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltaza.androidapp.activity.PayActivity;
import com.peltaza.androidapp.activity.order.PaySuccessActivity;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信带着 PayResp 打开它；errCode 为 0 时打开 PayActivity.ORDER_ID 的支付成功页并关闭支付中心，
 * 否则在支付中心提示支付失败
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the newest intent when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode 0 counts as paid. Any other code, cancellation included, goes to the
            // failure branch.
            if (resp.errCode == 0) {
                PaySuccessActivity.onNewInstance(this, PayActivity.ORDER_ID, 0);
                if (PayActivity.instance != null) {
                    PayActivity.instance.finish();
                }
            } else {
                // The reminder goes onto the pay screen while it exists, since this activity
                // finishes right after.
                ReminderDalog.show(PayActivity.instance != null ? PayActivity.instance : this, "支付失败！");
            }
        }
        // Runs for every response, so this screen never stays on top.
        finish();
    }
}
