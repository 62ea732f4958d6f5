/*
 * Shows the advert picture named by the "picUrl" extra and moves on to MainActivity after 3
 * seconds, when the skip label is tapped, or when a picture with a link is tapped. The timer and
 * both clicks all go through toMain. toMain cancels the pending runnable and does nothing once the
 * activity is finishing, so MainActivity starts only once even when a tap and the timer race.
 * onDestroy clears the handler so the delayed call cannot run after the screen is gone.
 */
package com.peltaza.androidapp.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.controller.GotoUtils;

/**
 * 启动广告：显示 picUrl 的图片 3 秒后进入首页；点图片先进首页再打开 herf 的链接，点跳过直接进首页
 */
public class AdActivity extends BaseActivity {

    @BindView(R.id.iv_ad)
    ImageView ivAd;

    /**
     * Built with no looper argument during field setup on the UI thread, so the delayed toMain
     * runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable toMain = new Runnable() {
        @Override
        public void run() {
            toMain();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Glide.with(this).load(getIntent().getStringExtra("picUrl")).into(ivAd);
        // If neither click comes first, this runnable calls toMain after 3000 ms.
        handler.postDelayed(toMain, 3000);
    }

    @OnClick({R.id.iv_ad, R.id.tv_ad_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                String herf = getIntent().getStringExtra("herf");
                // A tap on a picture with no link is ignored; the timer or the skip label still
                // leads to the home page.
                if (TextUtils.isEmpty(herf)) {
                    return;
                }
                // Main opens first, so closing the linked screen returns to it.
                toMain();
                // As on the home page, app links hand GotoUtils the text after the last
                // "app_across="; other links open in WebActivity.
                if (herf.contains("app_across")) {
                    // Example: "p?app_across=q" splits into "p?" and "q", so "q" is passed on.
                    String[] split = herf.split("app_across=");
                    GotoUtils.isGoTo(split[split.length - 1], this, null);
                } else {
                    WebActivity.onNewInstance(this, herf);
                }
                break;
            case R.id.tv_ad_skip:
                toMain();
                break;
        }
    }

    private void toMain() {
        handler.removeCallbacks(toMain);
        // After finish() this is true, so a later timer call or a second tap does nothing.
        if (!isFinishing()) {
            MainActivity.newIntent(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
