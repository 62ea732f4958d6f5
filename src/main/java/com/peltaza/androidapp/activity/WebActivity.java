/*
 * Shows a web page inside the app, starting from the "url" intent extra and adding the logged-in
 * user's token and merId as query parameters. initListener stores the url, token and merId that
 * initData then hands to setpagedata, so setpagedata depends on initListener having run first.
 * setpagedata builds the address, sets up the WebView and loads it. Links clicked in the page stay
 * in this WebView unless they carry an "app_across=" marker that GotoUtils accepts. The back
 * button walks back through the page history before closing the activity.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.controller.GotoUtils;
import com.peltaza.androidapp.utils.LogUtils;
import com.peltaza.androidapp.utils.UrlUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

public class WebActivity extends BaseActivity {
    @BindView(R.id.pb_promotion)
    ProgressBar pbPromotion;
    @BindView(R.id.wv_promotion)
    WebView wvPromotion;
    private String url;
    private String token = "";
    private String merId = "";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void initListener() {
        // The extra must be present, because setpagedata calls contains on this value and a null
        // would throw.
        url = getIntent().getStringExtra("url");
        token = LoginMsgUtils.getToken();
        // Adding an empty string turns the id into text so it can be appended to the query string.
        merId = LoginMsgUtils.getId() + "";
    }

    @Override
    protected void initData() {
        setpagedata(url);
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a Context that is not an
     * Activity.
     */
    public static void onNewInstance(Context context, String url){
        Intent intent=new Intent(context,WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    private void setpagedata(String url) {
        String strurl;
        if (!url.contains("http://") && !url.contains("https://")) {
             // The "?" test decides whether the parameters start a new query string or extend an
             // existing one.
             if (!url.contains("?")) {
                 strurl = UrlUtils.BASEURL_V3_SHORT + url + "?token=" + token + "&merId=" + merId;
            } else {
                 strurl = UrlUtils.BASEURL_V3_SHORT + url + "&token=" + token + "&merId=" + merId;
            }
        } else {
             if (!url.contains("?")) {
                 strurl = url + "?token=" + token + "&merId=" + merId;
             }else {
                 strurl = url + "&token=" + token + "&merId=" + merId;
             }
        }
        WebSettings settings = wvPromotion.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存设置
        settings.setAppCacheEnabled(true);//缓存设置
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        //针对某些网页，网页内容会超出手机屏幕，要达到双击自动缩放的效果，就要设置
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //添加一步显示进度的效果
        wvPromotion.setWebChromeClient(new wvPromotionClient());
        // The parameter url here shadows the field. Returning true in every branch keeps all
        // navigation inside this WebView instead of handing it to another app.
        wvPromotion.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //覆盖此方法，实现网页内跳转，否则需要调用系统浏览器进行显示
                LogUtils.logE("setWebViewClient " + url);
                //区分是网页还是商品详情页
                if (url.contains("app_across=")){
                    // The text after the last "app_across=" is passed on. For example,
                    // "p?app_across=abc" splits into ["p?", "abc"], so "abc" is used.
                    String[] list = url.split("app_across=");
                    // When GotoUtils reports that it handled the link, the WebView loads nothing.
                    if (GotoUtils.isGoTo(list[list.length-1],WebActivity.this,wvPromotion)){
                        return true;
                    }else {
                        wvPromotion.loadUrl(url);
                    }
                }else {
                    wvPromotion.loadUrl(url);
                }
                return true;
            }
        });
        wvPromotion.loadUrl(strurl);
        wvPromotion.getSettings().setJavaScriptEnabled(true);
        wvPromotion.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Steps back through the WebView's history first and closes the activity only when there
        // is no page left to return to.
        if (wvPromotion.canGoBack()) {
            wvPromotion.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    // Web视图
    private class wvPromotionClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The null checks cover callbacks that arrive after the views have been unbound.
            if (pbPromotion != null) {
                pbPromotion.setProgress(newProgress);
                // The bar is hidden once loading reaches 100.
                if (newProgress == 100) {
                    pbPromotion.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTvTitle != null && title != null) {
                mTvTitle.setText(title);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the activity is destroyed.
        if (wvPromotion != null) {
            wvPromotion.destroy();
        }
    }
}
