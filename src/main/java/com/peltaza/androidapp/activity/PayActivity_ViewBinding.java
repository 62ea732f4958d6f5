/*
 * Binds PayActivity's annotated view fields and routes its five clickable views (back icon, three
 * pay-method rows and submit button) to onViewClicked, which switches on the view id. Views are
 * found by id under a root view, and a missing id throws when the constructor runs, so the layout
 * must contain every id listed here. unbind clears the fields and listeners and may run only once.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * 支付中心界面
 */

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second call is refused.
   */
  private PayActivity target;

  /**
   * The back icon's view, kept for unbind; the four fields after it hold the rows ll_pay_zfb,
   * ll_pay_wx and ll_pay_xx and the tv_pay_ok button.
   */
  private View view2131689662;

  private View view2131690155;

  private View view2131690156;

  private View view2131690157;

  private View view2131690158;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayEnd = Utils.findRequiredViewAsType(source, R.id.tv_pay_end, "field 'tvPayEnd'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.ivPay1 = Utils.findRequiredViewAsType(source, R.id.iv_pay1, "field 'ivPay1'", ImageView.class);
    target.ivPay2 = Utils.findRequiredViewAsType(source, R.id.iv_pay2, "field 'ivPay2'", ImageView.class);
    target.ivPay3 = Utils.findRequiredViewAsType(source, R.id.iv_pay3, "field 'ivPay3'", ImageView.class);
    target.tvW = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'tvW'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    // These rows have no field in PayActivity, so the view is kept only to attach its listener now
    // and remove it later.
    view = Utils.findRequiredView(source, R.id.ll_pay_zfb, "method 'onViewClicked'");
    view2131690155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_wx, "method 'onViewClicked'");
    view2131690156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_xx, "method 'onViewClicked'");
    view2131690157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_ok, "method 'onViewClicked'");
    view2131690158 = view;
    // Debounced, so a quick double tap on submit reaches onViewClicked once instead of starting
    // two payment flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Throws on a second call, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPayEnd = null;
    target.tvPayPrice = null;
    target.ivPay1 = null;
    target.ivPay2 = null;
    target.ivPay3 = null;
    target.tvW = null;
    target.tvB = null;

    // Each listener captures the activity, so it is removed from its view before the stored
    // reference is dropped.
    view2131689662.setOnClickListener(null);
    view2131689662 = null;
    view2131690155.setOnClickListener(null);
    view2131690155 = null;
    view2131690156.setOnClickListener(null);
    view2131690156 = null;
    view2131690157.setOnClickListener(null);
    view2131690157 = null;
    view2131690158.setOnClickListener(null);
    view2131690158 = null;
  }
}
