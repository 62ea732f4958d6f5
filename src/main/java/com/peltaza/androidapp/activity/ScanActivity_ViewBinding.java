/*
 * Finds ScanActivity's title text and preview SurfaceView in the given root and attaches a click
 * on iv_back that calls the no-argument onViewClicked. unbind clears both fields and detaches that
 * listener.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds ScanActivity's title and preview surface, and its back click. unbind may be called only
 * once.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * The back icon has no field in the activity, so this reference is the only way unbind can reach
   * its listener.
   */
  private View ivBackView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Without a root, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.svScan = Utils.findRequiredViewAsType(source, R.id.sv_scan, "field 'svScan'", SurfaceView.class);
    // The description names only the method, because iv_back is bound for its click and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    ScanActivity target = this.target;
    // Throws on a second call, since the first one nulled target before clearing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.svScan = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
