/*
 * Looks up AdActivity's views from the window's decor view and stores the picture in ivAd. It
 * gives the picture and the skip label debounced listeners that forward to onViewClicked. Both
 * listener views are also kept in fields so unbind can detach them, and unbind clears the target
 * first.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds AdActivity's picture and routes the picture and skip clicks to onViewClicked. unbind may
 * be called only once.
 */
public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View ivAdView;

  private View tvAdSkipView;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // Searching from the decor view finds ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onViewClicked'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    ivAdView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The skip label gets only a click handler and no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_ad_skip, "method 'onViewClicked'");
    tvAdSkipView = view;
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
    AdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // ivAd is the only view field to clear; each clicked view has its listener removed before the
    // reference is dropped.
    target.ivAd = null;

    ivAdView.setOnClickListener(null);
    ivAdView = null;
    tvAdSkipView.setOnClickListener(null);
    tvAdSkipView = null;
  }
}
