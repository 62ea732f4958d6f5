/*
 * Connects CartFragment's annotated view fields to the inflated layout and later disconnects them.
 * The constructor looks each view up by id with ButterKnife's required-view helpers, which throw
 * if a view is missing or of the wrong type, and routes the address bar's click to onViewClicked.
 * unbind nulls every field and detaches the click listener, and may run only once per binding.
 */
package com.peltaza.androidapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View llCartPositionView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.tvCartPosition = Utils.findRequiredViewAsType(source, R.id.tv_cart_position, "field 'tvCartPosition'", TextView.class);
    target.ivCartPositionArrow = Utils.findRequiredViewAsType(source, R.id.iv_cart_position_arrow, "field 'ivCartPositionArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cart_position, "field 'llCartPosition' and method 'onViewClicked'");
    target.llCartPosition = Utils.castView(view, R.id.ll_cart_position, "field 'llCartPosition'", LinearLayout.class);
    llCartPositionView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.xtlCart = Utils.findRequiredViewAsType(source, R.id.xtl_cart, "field 'xtlCart'", XTabLayout.class);
    target.vpCart = Utils.findRequiredViewAsType(source, R.id.vp_cart, "field 'vpCart'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCartPosition = null;
    target.ivCartPositionArrow = null;
    target.llCartPosition = null;
    target.xtlCart = null;
    target.vpCart = null;

    // Removing the listener stops the view from holding a reference back to the fragment.
    llCartPositionView.setOnClickListener(null);
    llCartPositionView = null;
  }
}
