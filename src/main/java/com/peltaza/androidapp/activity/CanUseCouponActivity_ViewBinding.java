/*
 * Binds CanUseCouponActivity's back icon, title, list, empty view and message text to its fields.
 * Taps on the back icon and on tv_control both go to the same onViewClicked, which tells them
 * apart by view id. unbind clears the fields and both click listeners.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class CanUseCouponActivity_ViewBinding implements Unbinder {
  private CanUseCouponActivity target;

  private View ivBackView;
  /**
   * Kept only so that unbind can remove the click listener; tv_control has no field on the
   * activity.
   */
  private View tvControlView;

  @UiThread
  public CanUseCouponActivity_ViewBinding(CanUseCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanUseCouponActivity_ViewBinding(final CanUseCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyCanUseCoupon = Utils.findRequiredViewAsType(source, R.id.recy_can_use_coupon, "field 'recyCanUseCoupon'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_mesg, "field 'tvMsg'", TextView.class);
    // tv_control must still be present in the layout, even though only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_control, "method 'onViewClicked'");
    tvControlView = view;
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
    CanUseCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind hits the exception above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyCanUseCoupon = null;
    target.llEmpty = null;
    target.tvMsg = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Removing the listeners drops their references to the activity, which each listener captured
    // as target.
    tvControlView.setOnClickListener(null);
    tvControlView = null;
  }
}
