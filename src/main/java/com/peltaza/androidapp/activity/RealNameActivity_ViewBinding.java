/*
 * Looks up the real-name screen's back icon, title, empty view, list and add button in the given
 * root and stores them in the activity's fields. It then wires the three clickable ones to
 * onViewClicked(View), which receives the tapped view. Every lookup is required, so the
 * constructor can only succeed once the activity's layout is in place. unbind reverses both steps
 * and fails on a second call.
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

/**
 * Binds RealNameActivity's views by id; the back icon, the empty view and the add button call its
 * onViewClicked. unbind may run only once per instance.
 */
public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks this binding as spent.
   */
  private RealNameActivity target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are cleared.
   */
  private View ivBackView;

  private View llRealNameEmptyView;

  private View tvRealNameAddView;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // With no root given, the window's decor view is searched, so the ids can come from anywhere
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures the activity; the debouncing base ignores further clicks until its
    // posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_real_name_empty, "field 'llRealNameEmpty' and method 'onViewClicked'");
    target.llRealNameEmpty = Utils.castView(view, R.id.ll_real_name_empty, "field 'llRealNameEmpty'", LinearLayout.class);
    llRealNameEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recvRealName = Utils.findRequiredViewAsType(source, R.id.recv_real_name, "field 'recvRealName'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_real_name_add, "field 'tvRealNameAdd' and method 'onViewClicked'");
    target.tvRealNameAdd = Utils.castView(view, R.id.tv_real_name_add, "field 'tvRealNameAdd'", TextView.class);
    tvRealNameAddView = view;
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
    RealNameActivity target = this.target;
    // A second unbind throws here because the first one set target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llRealNameEmpty = null;
    target.recvRealName = null;
    target.tvRealNameAdd = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llRealNameEmptyView.setOnClickListener(null);
    llRealNameEmptyView = null;
    tvRealNameAddView.setOnClickListener(null);
    tvRealNameAddView = null;
  }
}
