/*
 * Connects BrowseHistoryActivity's five annotated fields to views found under a root view. Both
 * the back button and the clear button are routed to onViewClicked(View), which branches on the
 * view id. unbind clears the fields and both click listeners.
 */
package com.peltaza.androidapp.activity.goods;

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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BrowseHistoryActivity_ViewBinding implements Unbinder {
  private BrowseHistoryActivity target;

  /**
   * Holds the back button so that unbind can remove its listener.
   */
  private View view2131755209;

  /**
   * Holds the clear-history button so that unbind can remove its listener.
   */
  private View view2131755265;

  @UiThread
  public BrowseHistoryActivity_ViewBinding(BrowseHistoryActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseHistoryActivity_ViewBinding(final BrowseHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, and the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that onViewClicked can choose the action by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_foot, "field 'mIvClearFoot' and method 'onViewClicked'");
    target.mIvClearFoot = Utils.castView(view, R.id.iv_clear_foot, "field 'mIvClearFoot'", ImageView.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A required lookup fails if the view is missing or not a PtrClassicFrameLayout.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseHistoryActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mRv = null;
    target.mIvClearFoot = null;
    target.mPtrFrame = null;

    // Removing the listeners drops their references to the activity.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
  }
}
