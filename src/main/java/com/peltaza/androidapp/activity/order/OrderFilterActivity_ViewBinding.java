/*
 * Finds each of the filter screen's views inside a source view, casts it to its field's type and
 * stores it on the target activity. The back icon and the cancel text also get debounced click
 * listeners. Those two views are kept in this object as well, so unbind can still detach their
 * listeners after it has cleared the activity's fields.
 */
package com.peltaza.androidapp.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the filter screen's views to OrderFilterActivity's fields and routes both back and cancel
 * taps to one onViewClicked(View). Call unbind() exactly once.
 */
public class OrderFilterActivity_ViewBinding implements Unbinder {
  private OrderFilterActivity target;

  /**
   * Held here because unbind nulls the target's fields first and still needs these views to remove
   * their listeners.
   */
  private View ivBackView;
  private View tvRefundSearchCancelView;

  @UiThread
  public OrderFilterActivity_ViewBinding(OrderFilterActivity target) {
    // Looks up the views in the whole window, so this must run after the content view is set; a
    // missing id makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFilterActivity_ViewBinding(final OrderFilterActivity target, View source) {
    this.target = target;

    View view;
    // The description text only appears in the exception thrown when iv_back is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores taps until its reset runs on the main thread, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtRefundSearch = Utils.findRequiredViewAsType(source, R.id.et_refund_search, "field 'mEtRefundSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_search_cancel, "field 'mTvRefundSearchCancel' and method 'onViewClicked'");
    target.mTvRefundSearchCancel = Utils.castView(view, R.id.tv_refund_search_cancel, "field 'mTvRefundSearchCancel'", TextView.class);
    tvRefundSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlSerachTitle = Utils.findRequiredViewAsType(source, R.id.ll_serach_title, "field 'mLlSerachTitle'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFilterActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtRefundSearch = null;
    target.mTvRefundSearchCancel = null;
    target.mLlSerachTitle = null;
    target.mRv = null;
    target.mPtrFrame = null;

    // Detaching the listeners means these views no longer hold a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRefundSearchCancelView.setOnClickListener(null);
    tvRefundSearchCancelView = null;
  }
}
