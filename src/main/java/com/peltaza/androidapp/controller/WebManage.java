/*
 * Static helpers for in-app web pages: urlIntercept decides from a url's app_across parameter
 * whether the app handles the link itself, and setWebSettings applies one shared WebView
 * configuration. Only the index value starts an activity; mobilepay, goods_detail and order return
 * true with no further action, and html5, any other value or a missing parameter return false.
 */
package com.peltaza.androidapp.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltaza.androidapp.activity.MainActivity;

public class WebManage {

    //拦截URL
    public static boolean urlIntercept(Context context, String url) {
        // Example: a url carrying app_across=index opens MainActivity and returns true, while one
        // with app_across=html5 returns false.
        String across = CRequest.URLRequest(url).get("app_across");
        if (across != null) {
            switch (across) {
                case "index":                 //主页
                    MainActivity.newInstance(context);

                    return true;
                case "mobilepay":            //支付成功
                    return true;
                case "goods_detail":          //商品详情
                    return true;
                case "order":                //订单中心
                    return true;
                case "html5":
                default:

                    return  false;
            }
        }

        return false;
    }

    /**
     * 配置Webview的设置
     */
    public static void setWebSettings(Activity activity, WebView web_index) {
        // A null WebView is ignored; the activity is only used to read the display density below.
        if (web_index == null)
            return;
        WebSettings webSettings = web_index.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS开启新的窗口
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setAppCacheEnabled(true);//开启当前缓存功能
        webSettings.setLoadWithOverviewMode(true);   // 缩放至屏幕大小
        webSettings.setUseWideViewPort(true);//如果页面可以缩放这个属性应该设置为true
        webSettings.setDisplayZoomControls(false);//不显示缩放控件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); //Enable to read files
        webSettings.setBuiltInZoomControls(false); //设定缩放控件隐藏
        //根据屏幕密度设置默认缩放
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Any density not listed keeps MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            zoomDensity = WebSettings.ZoomDensity.FAR;
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            zoomDensity = WebSettings.ZoomDensity.CLOSE;
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            zoomDensity = WebSettings.ZoomDensity.FAR;
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            zoomDensity = WebSettings.ZoomDensity.FAR;
        }
        webSettings.setDefaultZoom(zoomDensity);
        // TEXT_AUTOSIZING exists only from API 19, so older releases use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }
}
