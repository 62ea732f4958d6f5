/*
 * Finds DevelopActivity's title view under the source root and gives the back view a debouncing
 * listener that calls onViewClicked. unbind undoes both and uses a null target to reject a second
 * call.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds DevelopActivity's title and its back click. unbind may be called only once.
 */
public class DevelopActivity_ViewBinding implements Unbinder {
  private DevelopActivity target;

  private View ivBackView;

  @UiThread
  public DevelopActivity_ViewBinding(DevelopActivity target) {
    // This form searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevelopActivity_ViewBinding(final DevelopActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching the listener drops the captured reference from the back view to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
