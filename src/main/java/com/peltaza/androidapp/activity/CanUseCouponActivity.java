/*
 * Lists the coupons usable for a given goods string and area, fetched from the server, and returns
 * the user's choice to the caller. A tap on a coupon returns its id, name and price with noUse
 * false, and tv_control returns noUse true; both use result code 88. When the response is null or
 * empty, an empty-state view replaces the list.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.coupon.CanUseCouponAdapter2;
import com.peltaza.androidapp.bean.coupon.CanUseCouponBean;
import com.peltaza.androidapp.bean.coupon.CanUseCouponData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

public class CanUseCouponActivity extends BaseActivity {

  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.recy_can_use_coupon) RecyclerView recyCanUseCoupon;
  @BindView(R.id.ll_empty) LinearLayout llEmpty;
  @BindView(R.id.tv_mesg) TextView tvMsg;
  private CanUseCouponAdapter2 adapter2;
  private List<CanUseCouponData> list = new ArrayList<>();
  /**
   * Holds the last non-empty response; item clicks index into its coupon list, the same list given
   * to the adapter, so positions match.
   */
  private CanUseCouponBean canUsebean;
  private String goods;
  private String area;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_can_use_coupon;
  }

  @Override
  protected void initListener() {
    tvMsg.setText("没有可用优惠券");
    // The extras are read here because BaseActivity calls initListener before initData, and the
    // request in initData needs them.
    goods = getIntent().getStringExtra("goods");
    area = getIntent().getStringExtra("area");
  }

  @Override
  protected void initData() {
    tvTitle.setText("可用优惠券");
    adapter2 = new CanUseCouponAdapter2(R.layout.item_coupon_outdate, list);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyCanUseCoupon.setLayoutManager(layoutManager);
    recyCanUseCoupon.setAdapter(adapter2);
    // Positions are read from canUsebean, which only a non-empty response sets, so rows exist only
    // once it is set.
    adapter2.setOnItemClickListener((adapter1, view, position) -> {
      Intent data = new Intent();
      data.putExtra("noUse", false);
      data.putExtra("couponId", canUsebean.canUseCoupons.get(position).id);
      data.putExtra("couponName", canUsebean.canUseCoupons.get(position).couponName);
      data.putExtra("couponPrice", canUsebean.canUseCoupons.get(position).couponLoanYuan);
      setResult(88, data);
      finish();
    });

    getCanuseData();
  }

  private void getCanuseData() {

    // Tied to the DESTROY event on lifecycleSubject; area and goods come from the launching
    // intent.
    HttpUtil.getInstance().toSubscribe(Api.getDefault().getCanUseCoupon(area, goods),
        new ProgressSubscriber<CanUseCouponBean>(context) {
          @Override
          protected void _onNext(CanUseCouponBean data) {

            // The response may land after finish; updating the views is skipped then.
            if(!isFinishing())
              parseCanUseCouponData(data);
          }

          @Override
          protected void _onError(String message) {
            if(!isFinishing())
              ReminderDalog.show(CanUseCouponActivity.this.context,message);
          }
        },
        "",
        ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
  }

  private void parseCanUseCouponData(CanUseCouponBean canUsebean) {
    // A null response and an empty coupon list both show the empty view and leave canUsebean and
    // the adapter unchanged.
    if (null == canUsebean || canUsebean.canUseCoupons.size() <= 0) {
      llEmpty.setVisibility(View.VISIBLE);
      recyCanUseCoupon.setVisibility(View.GONE);
      return;
    }
    llEmpty.setVisibility(View.GONE);
    recyCanUseCoupon.setVisibility(View.VISIBLE);
    this.canUsebean = canUsebean;
    adapter2.setNewData(this.canUsebean.canUseCoupons);
  }

  @OnClick({ R.id.iv_back, R.id.tv_control }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        this.finish();
        break;
      case R.id.tv_control:
        Intent data = new Intent();
        data.putExtra("noUse", true);
        setResult(88, data);
        finish();
        break;
    }
  }

  /**
   * goods and area are passed through to the server request; the selection comes back with result
   * code 88 and the given requestCode.
   */
  public static void onNewInstance(Activity activity, int requestCode,String goods,String area) {
    Intent intent = new Intent(activity, CanUseCouponActivity.class);
    intent.putExtra("goods",goods);
    intent.putExtra("area",area);
    activity.startActivityForResult(intent, requestCode);
  }
}
