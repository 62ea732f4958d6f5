/*
 * After each page load, injects a script that makes every img element call the imagelistener
 * bridge with its src. Taps do nothing unless the WebView has that interface registered.
 */
package com.peltaza.androidapp.utils.webViews;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完后给每张图片加点击事件，点击时调用 js 接口 imagelistener.openImage(图片地址)
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs on every onPageFinished, so reloads bind the handlers again; assigning onclick
        // replaces any handler the page already set.
        view.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for (var i = 0; i < objs.length; i++) {"
                + "objs[i].onclick = function() { window.imagelistener.openImage(this.src); };"
                + "}})()");
    }
}
