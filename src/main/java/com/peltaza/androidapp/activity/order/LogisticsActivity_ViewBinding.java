/*
 * Binds LogisticsActivity's back icon, title and RecyclerView from a root view into the activity's
 * fields, and forwards back-icon taps to its no-argument onViewClicked. The back icon's view is
 * also kept here, so unbind can take its listener off after clearing the three fields.
 */
package com.peltaza.androidapp.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds LogisticsActivity's views by id; the back icon calls its onViewClicked. unbind may run
 * only once per instance.
 */
public class LogisticsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checking it turns a second unbind into an exception.
   */
  private LogisticsActivity target;

  private View ivBackView;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // The root is the window's decor view, so call this only once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    View view;
    // The message text appears only in the exception thrown when iv_back is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Finds and casts in one step; a view of another type makes it throw.
    target.recvLogistics = Utils.findRequiredViewAsType(source, R.id.recv_logistics, "field 'recvLogistics'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recvLogistics = null;

    // Without this, the view would keep the activity reachable through the listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
