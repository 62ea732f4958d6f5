/*
 * Connects RefundDetialActivity's @BindView fields and @OnClick method to real views. The
 * constructor looks up each id under the source view, checks the view's type, and assigns it to
 * the matching field. The three clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are kept so unbind can detach those listeners. unbind nulls every field
 * and listener, and it can run only once per binding.
 */
package com.peltaza.androidapp.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.logistics.NodeProgressView;

public class RefundDetialActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind clears it to null, which is how a second unbind
   * is detected.
   */
  private RefundDetialActivity target;

  /**
   * Kept only so unbind can remove this view's listener after the target's fields are nulled.
   */
  private View viewIvBack;

  private View viewRlGood;

  private View viewTvAgainBuy;

  @UiThread
  public RefundDetialActivity_ViewBinding(RefundDetialActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetialActivity_ViewBinding(final RefundDetialActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error when the id is absent under source; the description names the
    // field and method so that message points at the right binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The type check fails with the given description if the view is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a second click that comes before the first has finished
    // dispatching, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    // For fields without a click handler, the lookup and the type check happen in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRefundState = Utils.findRequiredViewAsType(source, R.id.iv_refund_state, "field 'ivRefundState'", ImageView.class);
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    target.npvNodeProgressView = Utils.findRequiredViewAsType(source, R.id.npv_NodeProgressView, "field 'npvNodeProgressView'", NodeProgressView.class);
    target.ivGoodIc = Utils.findRequiredViewAsType(source, R.id.iv_good_ic, "field 'ivGoodIc'", ImageView.class);
    target.tvGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'tvGoodDesc'", TextView.class);
    target.tvGoodSku = Utils.findRequiredViewAsType(source, R.id.tv_good_sku, "field 'tvGoodSku'", TextView.class);
    // The product row gets a forwarding listener even though onViewClicked takes no action for its
    // id.
    view = Utils.findRequiredView(source, R.id.rl_good, "field 'rlGood' and method 'onViewClicked'");
    target.rlGood = Utils.castView(view, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    viewRlGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefundId = Utils.findRequiredViewAsType(source, R.id.tv_refund_id, "field 'tvRefundId'", TextView.class);
    target.tvRefundDate = Utils.findRequiredViewAsType(source, R.id.tv_refund_date, "field 'tvRefundDate'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_again_buy, "field 'mTvAgainBuy' and method 'onViewClicked'");
    target.mTvAgainBuy = Utils.castView(view, R.id.tv_again_buy, "field 'mTvAgainBuy'", TextView.class);
    viewTvAgainBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every timeline view is required, so the layout must contain all four rows and connectors
    // even when initView later hides some of them.
    target.mIvStateCircle1 = Utils.findRequiredViewAsType(source, R.id.iv_state_circle1, "field 'mIvStateCircle1'", ImageView.class);
    target.mTvStateLine1 = Utils.findRequiredViewAsType(source, R.id.tv_state_line1, "field 'mTvStateLine1'", TextView.class);
    target.mIvStateCircle2 = Utils.findRequiredViewAsType(source, R.id.iv_state_circle2, "field 'mIvStateCircle2'", ImageView.class);
    target.mTvStateLine2 = Utils.findRequiredViewAsType(source, R.id.tv_state_line2, "field 'mTvStateLine2'", TextView.class);
    target.mIvStateCircle3 = Utils.findRequiredViewAsType(source, R.id.iv_state_circle3, "field 'mIvStateCircle3'", ImageView.class);
    target.mTvStateLine3 = Utils.findRequiredViewAsType(source, R.id.tv_state_line3, "field 'mTvStateLine3'", TextView.class);
    target.mIvStateCircle4 = Utils.findRequiredViewAsType(source, R.id.iv_state_circle4, "field 'mIvStateCircle4'", ImageView.class);
    target.mTvStateTime1 = Utils.findRequiredViewAsType(source, R.id.tv_state_time1, "field 'mTvStateTime1'", TextView.class);
    target.mTvStateDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_state_desc1, "field 'mTvStateDesc1'", TextView.class);
    target.mTvStateTime2 = Utils.findRequiredViewAsType(source, R.id.tv_state_time2, "field 'mTvStateTime2'", TextView.class);
    target.mTvStateDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_state_desc2, "field 'mTvStateDesc2'", TextView.class);
    target.mTvStateTime3 = Utils.findRequiredViewAsType(source, R.id.tv_state_time3, "field 'mTvStateTime3'", TextView.class);
    target.mTvStateDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_state_desc3, "field 'mTvStateDesc3'", TextView.class);
    target.mTvStateTime4 = Utils.findRequiredViewAsType(source, R.id.tv_state_time4, "field 'mTvStateTime4'", TextView.class);
    target.mTvStateDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_state_desc4, "field 'mTvStateDesc4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetialActivity target = this.target;
    // A second call finds the target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the work below makes any later unbind call fail fast.
    this.target = null;

    // After these assignments, code that touches the activity's view fields gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRefundState = null;
    target.tvRefundState = null;
    target.npvNodeProgressView = null;
    target.ivGoodIc = null;
    target.tvGoodDesc = null;
    target.tvGoodSku = null;
    target.rlGood = null;
    target.tvRefundId = null;
    target.tvRefundDate = null;
    target.tvRefundMoney = null;
    target.tvRefundType = null;
    target.tvRefundReason = null;
    target.mTvAgainBuy = null;
    target.mIvStateCircle1 = null;
    target.mTvStateLine1 = null;
    target.mIvStateCircle2 = null;
    target.mTvStateLine2 = null;
    target.mIvStateCircle3 = null;
    target.mTvStateLine3 = null;
    target.mIvStateCircle4 = null;
    target.mTvStateTime1 = null;
    target.mTvStateDesc1 = null;
    target.mTvStateTime2 = null;
    target.mTvStateDesc2 = null;
    target.mTvStateTime3 = null;
    target.mTvStateDesc3 = null;
    target.mTvStateTime4 = null;
    target.mTvStateDesc4 = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlGood.setOnClickListener(null);
    viewRlGood = null;
    viewTvAgainBuy.setOnClickListener(null);
    viewTvAgainBuy = null;
  }
}
