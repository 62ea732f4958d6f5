/*
 * Shows either a one-image splash or, on the first run, three swipeable welcome pages, then routes
 * to login, an ad screen or the main screen. One handler drives the timing: message 1 chooses
 * between login and next, message 2 marks the three-second minimum as passed, and message 3 runs
 * parseData. next fetches ad data and then calls parseData at once or defers it. The ad request
 * and the timer therefore race through the shared delay, isNext and adBean fields.
 */
package com.peltaza.androidapp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.BasePageAdapter;
import com.peltaza.androidapp.bean.login.AdBean;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 欢迎界面
 */

public class SplashActivity extends BaseActivity {

  private ViewPager vp;
  private List<Integer> imgList = new ArrayList<>();
  private boolean isLogin;
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          if (isLogin) {
            next();
          } else {
            LoginActivity.newIntent(SplashActivity.this, false);
            finish();
          }
          break;

        case 2:
          // Only the 3000 ms message posted in initListener sends message 2, so a value above zero
          // means the minimum splash time has passed.
          delay++;
          break;
        case 3:
          parseData();
          break;
        default:
          break;
      }
    }
  };
  private int delay;
  private boolean isNext;
  private AdBean adBean;
  private ImageView ivAd;


  @Override protected int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override protected void initData() {
    isLogin = LoginMsgUtils.isLogin();
    vp = findViewById(R.id.vp_splash);
    ivAd = findViewById(R.id.iv_ad);
    // Once the else branch has saved the flag, later runs show the single splash image and check
    // login 500 ms later.
    if (SpUtils.getBoolean(this, "isFirst")) {
      imgList.add(R.mipmap.splash);
      MyPagerAdapter adapter = new MyPagerAdapter();
      vp.setAdapter(adapter);
      handler.sendEmptyMessageDelayed(1, 500);
    } else {
      imgList.add(R.mipmap.welcomepage_1);
      imgList.add(R.mipmap.welcomepage_2);
      imgList.add(R.mipmap.welcomepage_3);
      MyPagerAdapter adapter = new MyPagerAdapter();
      vp.setAdapter(adapter);
      // No message 1 is posted on this path, so the welcome pages are left only through the click
      // on the third page.
      SpUtils.saveBoolean(this, "isFirst", true);
    }
  }

  private class MyPagerAdapter extends BasePageAdapter {

    @Override public int getCounts() {
      return imgList.size();
    }

    @Override public View setItemContent(ViewGroup container, int position) {
      View view = View.inflate(SplashActivity.this, R.layout.item_splash, null);
      ImageView imageView = view.findViewById(R.id.iv);
      imageView.setImageResource(imgList.get(position));
      container.addView(view);
      // Position 2 is the last of the three welcome images; the single splash image at position 0
      // never gets this listener.
      if (position == 2) {
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            LoginActivity.newIntent(SplashActivity.this, false);
            finish();
          }
        });
      }
      return view;
    }
  }


  @Override
  protected void initListener() {
    handler.sendEmptyMessageDelayed(2, 3000);
  }


  private void next() {
    HttpUtil.getInstance().
      toSubscribe(Api.getDefault().getAdData(), new ProgressSubscriber<AdBean>
        (SplashActivity.this) {
        @Override protected void _onNext(AdBean result) {
          isNext = true;
          adBean = result;
          // Example: if the ad arrives after 1 s, delay is still 0 and parseData runs 2 s later,
          // at about 3 s; if it arrives after 4 s, delay is 1 and parseData runs at once.
          if (delay > 0) {
            parseData();
          } else {
            handler.sendEmptyMessageDelayed(3, 2000);
          }
        }

        @Override protected void _onError(String message) {
          MainActivity.newIntent(SplashActivity.this);
          finish();
        }

        @Override public void onCompleted() {
          super.onCompleted();
          // isNext stays false only when _onNext never ran, so a completion without data falls
          // back to the main screen.
          if (!isNext) {
            MainActivity.newIntent(SplashActivity.this);
            if (!isFinishing()) {
              finish();
            }
          }
        }
      }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
  }

  private void parseData() {
    // A null result also leads to the main screen, so parseData always ends this activity.
    if (adBean != null) {

      Intent intent = new Intent(SplashActivity.this, AdActivity.class);
      intent.putExtra("picUrl", adBean.picurlMobile);
      intent.putExtra("herf", adBean.hrefMobile);
      startActivity(intent);
      finish();
    } else {
      MainActivity.newIntent(this);
      finish();
    }
  }


  @Override protected void onDestroy() {
    // Passing null removes every pending message, so no delayed navigation fires after the
    // activity is destroyed.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
