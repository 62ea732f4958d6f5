/*
 * Connects WebActivity's annotated fields to views found under a root view and routes back-button
 * clicks to onViewClicked. unbind later clears those fields and removes the click listener.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view2131755209;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root, so the whole content tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.pbPromotion = Utils.findRequiredViewAsType(source, R.id.pb_promotion, "field 'pbPromotion'", ProgressBar.class);
    target.wvPromotion = Utils.findRequiredViewAsType(source, R.id.wv_promotion, "field 'wvPromotion'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Keeps the back-button view so that unbind can detach its listener.
    view2131755209 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Calling unbind a second time fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbPromotion = null;
    target.wvPromotion = null;
    target.mIvBack = null;
    target.mTvTitle = null;

    view2131755209.setOnClickListener(null);
    view2131755209 = null;
  }
}
