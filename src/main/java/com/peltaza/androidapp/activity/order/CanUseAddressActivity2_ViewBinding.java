/*
 * Looks up CanUseAddressActivity2's views under a root view, stores them in the activity's fields
 * and connects the back icon to onViewClicked(), which takes no view argument. Only the back icon
 * has a listener, so it is the only view this class keeps for itself. unbind nulls the target
 * first, so a repeated call fails, then clears the four fields and the listener.
 */
package com.peltaza.androidapp.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;

/**
 * Binds CanUseAddressActivity2's views by id; the back icon calls its onViewClicked. unbind may
 * run only once per instance.
 */
public class CanUseAddressActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means already unbound.
   */
  private CanUseAddressActivity2 target;

  private View ivBackView;

  @UiThread
  public CanUseAddressActivity2_ViewBinding(CanUseAddressActivity2 target) {
    // Lookups run under the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanUseAddressActivity2_ViewBinding(final CanUseAddressActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if iv_back is not under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.xtlAddress = Utils.findRequiredViewAsType(source, R.id.xtl_address, "field 'xtlAddress'", XTabLayout.class);
    target.vpAddress = Utils.findRequiredViewAsType(source, R.id.vp_address, "field 'vpAddress'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanUseAddressActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.xtlAddress = null;
    target.vpAddress = null;

    // Clearing the listener ends the view's reference to the activity through the anonymous class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
