/*
 * Binds OnlyRefundActivity's view fields to views found by id under a source view, and sends
 * clicks on nine of them to the activity's single onViewClicked(View) handler. The constructor
 * looks up each required view and casts it to its field's type. For each clickable view it also
 * keeps the view in a private field and attaches a debouncing click listener that forwards the
 * clicked view. unbind() undoes this: it clears the target, nulls every bound field on the
 * activity, then removes each stored listener. It may run only once, since a second call finds the
 * target already cleared and throws.
 */
package com.peltaza.androidapp.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class OnlyRefundActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, which is how a repeated
   * unbind() is detected.
   */
  private OnlyRefundActivity target;

  /**
   * Each clickable view is kept in one of these fields only so unbind() can detach its listener.
   * Each is set once in the constructor and cleared in unbind().
   */
  private View view2131755209;

  private View view2131755217;

  private View view2131755226;

  private View view2131755228;

  private View view2131755237;

  private View view2131755260;

  private View view2131755242;

  private View view2131755245;

  private View view2131755248;

  @UiThread
  public OnlyRefundActivity_ViewBinding(OnlyRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlyRefundActivity_ViewBinding(final OnlyRefundActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found untyped so the same instance can be cast
    // into the field, saved for unbind() and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755209 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending
    // re-enable on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views share this one handler, and only the passed view tells them
        // apart, so the handler must distinguish callers itself.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so they have no saved
    // view field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvGoodIc = Utils.findRequiredViewAsType(source, R.id.iv_good_ic, "field 'mIvGoodIc'", ImageView.class);
    target.mTvGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'mTvGoodDesc'", TextView.class);
    target.mTvGoodSku = Utils.findRequiredViewAsType(source, R.id.tv_good_sku, "field 'mTvGoodSku'", TextView.class);
    target.mRlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'mRlGood'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_refund_reason, "field 'mLlRefundReason' and method 'onViewClicked'");
    target.mLlRefundReason = Utils.castView(view, R.id.ll_refund_reason, "field 'mLlRefundReason'", LinearLayout.class);
    view2131755217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The subtract and add icons around mTvCount1 both forward to the same handler; only the
    // clicked view separates them.
    view = Utils.findRequiredView(source, R.id.iv_subtract1, "field 'mIvSubtract1' and method 'onViewClicked'");
    target.mIvSubtract1 = Utils.castView(view, R.id.iv_subtract1, "field 'mIvSubtract1'", ImageView.class);
    view2131755226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'mTvCount1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add1, "field 'mIvAdd1' and method 'onViewClicked'");
    target.mIvAdd1 = Utils.castView(view, R.id.iv_add1, "field 'mIvAdd1'", ImageView.class);
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRefundNumber = Utils.findRequiredViewAsType(source, R.id.ll_refund_number, "field 'mLlRefundNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_standard, "field 'mTvRefundStandard' and method 'onViewClicked'");
    target.mTvRefundStandard = Utils.castView(view, R.id.tv_refund_standard, "field 'mTvRefundStandard'", TextView.class);
    view2131755237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'mTvRefundMoney'", TextView.class);
    // Only the RecyclerView reference is bound here; its layout manager and adapter are left to
    // the activity.
    target.mRecvRefundIc = Utils.findRequiredViewAsType(source, R.id.recv_refund_ic, "field 'mRecvRefundIc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_submit, "field 'mTvRefundSubmit' and method 'onViewClicked'");
    target.mTvRefundSubmit = Utils.castView(view, R.id.tv_refund_submit, "field 'mTvRefundSubmit'", TextView.class);
    view2131755260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.mTvRefundState1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state1, "field 'mTvRefundState1'", TextView.class);
    // Each of the three upload containers has its own saved view and listener, and is paired with
    // the state text view bound just before it.
    view = Utils.findRequiredView(source, R.id.ll_upload_img1, "field 'mLlUploadImg1' and method 'onViewClicked'");
    target.mLlUploadImg1 = Utils.castView(view, R.id.ll_upload_img1, "field 'mLlUploadImg1'", LinearLayout.class);
    view2131755242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefundState2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state2, "field 'mTvRefundState2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_img2, "field 'mLlUploadImg2' and method 'onViewClicked'");
    target.mLlUploadImg2 = Utils.castView(view, R.id.ll_upload_img2, "field 'mLlUploadImg2'", LinearLayout.class);
    view2131755245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefundState3 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state3, "field 'mTvRefundState3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_img3, "field 'mLlUploadImg3' and method 'onViewClicked'");
    target.mLlUploadImg3 = Utils.castView(view, R.id.ll_upload_img3, "field 'mLlUploadImg3'", LinearLayout.class);
    view2131755248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the nulling below still reaches the
    // activity.
    OnlyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvGoodIc = null;
    target.mTvGoodDesc = null;
    target.mTvGoodSku = null;
    target.mRlGood = null;
    target.mLlRefundReason = null;
    target.mIvSubtract1 = null;
    target.mTvCount1 = null;
    target.mIvAdd1 = null;
    target.mLlRefundNumber = null;
    target.mTvRefundStandard = null;
    target.mTvRefundMoney = null;
    target.mRecvRefundIc = null;
    target.mTvRefundSubmit = null;
    target.tvRefundType = null;
    target.mTvRefundState1 = null;
    target.mLlUploadImg1 = null;
    target.mTvRefundState2 = null;
    target.mLlUploadImg2 = null;
    target.mTvRefundState3 = null;
    target.mLlUploadImg3 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity, after unbinding. The saved references are then dropped too.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755217.setOnClickListener(null);
    view2131755217 = null;
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;
    view2131755237.setOnClickListener(null);
    view2131755237 = null;
    view2131755260.setOnClickListener(null);
    view2131755260 = null;
    view2131755242.setOnClickListener(null);
    view2131755242 = null;
    view2131755245.setOnClickListener(null);
    view2131755245 = null;
    view2131755248.setOnClickListener(null);
    view2131755248 = null;
  }
}
