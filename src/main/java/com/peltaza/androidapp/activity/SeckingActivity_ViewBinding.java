/*
 * Finds SeckingActivity's title, XTabLayout and ViewPager in the given root and sends iv_back
 * clicks to the no-argument onViewClicked. Each lookup throws if its id is missing from the
 * layout. unbind clears the three fields and removes the listener.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;

/**
 * Binds SeckingActivity's title, tabs and pager, and its back click. unbind may be called only once.
 */
public class SeckingActivity_ViewBinding implements Unbinder {
  private SeckingActivity target;

  /**
   * The only reference to the back icon, kept so that unbind can remove its listener.
   */
  private View ivBackView;

  @UiThread
  public SeckingActivity_ViewBinding(SeckingActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeckingActivity_ViewBinding(final SeckingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.xtlSecking = Utils.findRequiredViewAsType(source, R.id.xtl_secking, "field 'xtlSecking'", XTabLayout.class);
    target.vpSecking = Utils.findRequiredViewAsType(source, R.id.vp_secking, "field 'vpSecking'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The listener captures the activity, which stays referenced until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckingActivity target = this.target;
    // Makes unbind one-shot: target is nulled before the views, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.xtlSecking = null;
    target.vpSecking = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
