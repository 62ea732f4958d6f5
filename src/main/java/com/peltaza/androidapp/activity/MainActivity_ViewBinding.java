/*
 * Assigns MainActivity's six view fields by finding each id in the window's decor view or in a
 * given root view, and clears them again in unbind. findRequiredViewAsType fails if a view is
 * missing or has the wrong type, and the field description string is used in that error. unbind
 * works once: the target is nulled first, so a second call throws IllegalStateException.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.llBotBarHome = Utils.findRequiredViewAsType(source, R.id.ll_bot_bar_home, "field 'llBotBarHome'", LinearLayout.class);
    target.llBotBarSort = Utils.findRequiredViewAsType(source, R.id.ll_bot_bar_sort, "field 'llBotBarSort'", LinearLayout.class);
    target.llBotBarMarket = Utils.findRequiredViewAsType(source, R.id.ll_bot_bar_market, "field 'llBotBarMarket'", LinearLayout.class);
    target.llBotBarCart = Utils.findRequiredViewAsType(source, R.id.ll_bot_bar_cart, "field 'llBotBarCart'", LinearLayout.class);
    target.llBotBarMine = Utils.findRequiredViewAsType(source, R.id.ll_bot_bar_mine, "field 'llBotBarMine'", LinearLayout.class);
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBotBarHome = null;
    target.llBotBarSort = null;
    target.llBotBarMarket = null;
    target.llBotBarCart = null;
    target.llBotBarMine = null;
    target.fl_main = null;
  }
}
