/*
 * Turns a web link that carries an "app_across" action into a jump to a native screen. isGoTo
 * URL-decodes the link, parses it into a KeyWordBean, and serializes its app_across_value back to
 * a JSON string. hasValueAndKey then picks a screen by the action key and reads its arguments from
 * that JSON through GsonUtils. The return value tells the caller whether the link was handled.
 */
package com.peltaza.androidapp.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.activity.IntegralActivity;
import com.peltaza.androidapp.activity.LoginActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.ScanActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.activity.SeckingActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.activity.message.MsgOrderActivity;
import com.peltaza.androidapp.activity.message.MsgSysActivity;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.bean.KeyWordBean;
import com.peltaza.androidapp.utils.GoodesTypeUtils;
import com.peltaza.androidapp.utils.GsonUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GotoUtils {

    /**
     * Returns false unless the URL is non-empty and contains "app_across". If decoding fails,
     * result stays "" and is still passed on to the parser.
     */
    public static boolean isGoTo(String url, Activity context, WebView webView) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.contains("app_across")) {
            return false;
        }

        String result = "";
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //解析bean
        KeyWordBean bean = GsonUtils.parseJsonWithGson2(result, KeyWordBean.class);
        String keyString = bean.app_across;

        String valueString = "";
        try {
            Gson gson = new Gson();
            // The value is turned back into JSON text so that every branch of hasValueAndKey can
            // read its own fields by key.
            valueString = gson.toJson(bean.app_across_value);
        } catch (Exception e) {
            // Failing to serialize the value counts as unhandled, and no screen is opened.
            return false;
        }

        return hasValueAndKey(keyString, valueString, context, webView);
    }




    /**
     * Every recognised key returns true even when context is null and nothing is opened. Only an
     * unknown key returns false.
     */
    public static boolean hasValueAndKey(String key, String value, Context context, WebView webView) {
        if (key.equals("goods_detail")) {

            // goodsValue is read as text and parsed as a Double before it is cut to a long, so
            // "12.0" gives 12.
            long googs_id = Double.valueOf(GsonUtils.byKeyGetString(value, "goodsValue")).longValue();
            int googs_type = GoodesTypeUtils.getGoogsType(GsonUtils.byKeyGetString(value, "goodsType"));
            if (context != null) {
                ProductDetialActivity.newInstance(context, googs_id, googs_type);
            }

            return true;
        } else if (key.equals("order_prepare")) {
            if(context != null) {
                //下订单 order_prepare
                SubmitOrderActivity.onNewInstance(context, value, null);
            }
            return true;
        } else if (key.equals("order_detail") || key.equals("order_pay")) {
            if (context != null) {
                NormalOrderDetialActivity.onNewInstance(context, GsonUtils.byKeyGetLong(value, "orderId"));
            }
            return true;
        } else if (key.equals("message_detail")) {

            long type = GsonUtils.byKeyGetLong(value, "message_type");

            if (context != null) {
                // A message_type of 1 opens system messages. Any other number, including 0, opens
                // order messages.
                if(type == 1) {//推送信息
                    MsgSysActivity.onNewInstance(context);
                } else {
                    MsgOrderActivity.onNewInstance(context);
                }
            }
            return true;
        } else if (key.equals("camera_open")) {
            if(context != null) {
                ScanActivity.onNewInstance(context);
            }
            return true;
        } else if (key.equals("goods_list")) {
            if(!TextUtils.isEmpty(value)) {
                // This branch does not check context. It passes the whole value JSON to the search
                // screen with the "cateThree" argument.
                SearchActivity.onNewInstance(context, "cateThree", value);
            }
            return true;
        } else if (key.equals("gotoUrl")) {
            String valueUrl = GsonUtils.byKeyGetString(value, "gotoUrl");
            if (context != null) {
                WebActivity.onNewInstance(context, valueUrl);
            } else {
                // With no caller context, it falls back to the application context, so this link
                // still opens.
                WebActivity.onNewInstance(MyApplication.getContext(), valueUrl);
            }
            return true;
        } else if (key.equals("integral")) {
            //积分
            if(context != null) {
                SeckingActivity.onNewInstance(context);
            }
            return true;
        } else if (key.equals("coupon_list")) {
            if(context != null) {
                String index = GsonUtils.byKeyGetString(value, "index");
                if(!TextUtils.isEmpty(index)) {
                    CouponActivity.newIntent(context, Integer.valueOf(index));
                } else {
                   // With no index given, tab 1 opens.
                   CouponActivity.newIntent(context, 1);
                }
            }
            return true;
        } else if (key.equals("login")) {
            //去登录
            LoginMsgUtils.LoginOut();
            // Runs after logout and with no null check on context. The main screen is then closed,
            // which leaves the login screen on top.
            LoginActivity.newIntent(context, false);
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            return true;
        } else if (key.equals("points")) {
            //积分签到
            if(context != null) {
                IntegralActivity.onNewInstance(context, "签到积分");
            }
            return true;

        } else if (key.equals("shopcar")) {
            //跳购物车页
            if(context != null && MainActivity.instance != null) {
                // A shopcar value that is not an integer makes Integer.valueOf throw here.
                int index = Integer.valueOf(GsonUtils.byKeyGetString(value, "shopcar"));
                // Switches to page "4" first, then selects the cart tab inside it.
                MainActivity.instance.switchPage("4");
                MainActivity.instance.setCartTabIndex(index);
            }
            return true;
        }
        return false;
    }
}
