/*
 * Butter Knife binding for RefundUpLoadPicActivity. The constructor finds each view in source,
 * stores it in the activity's field and installs a debounced click listener on the two clickable
 * views; unbind clears the fields and removes those listeners. The one-argument constructor uses
 * the window's decor view as source, and every view looked up must be present with the expected
 * type or the lookup fails with the given description. The two clickable views are also kept here
 * only so that unbind can remove their listeners.
 */
package com.peltaza.androidapp.activity.refund;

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
 * Binds RefundUpLoadPicActivity's views by id and sends clicks on the back icon and the confirm
 * text to its onViewClicked. unbind may run only once per instance.
 */
public class RefundUpLoadPicActivity_ViewBinding implements Unbinder {
  private RefundUpLoadPicActivity target;

  private View ivBackView;

  private View tvRefundPicOkView;

  @UiThread
  public RefundUpLoadPicActivity_ViewBinding(RefundUpLoadPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundUpLoadPicActivity_ViewBinding(final RefundUpLoadPicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing keeps rapid repeated taps from reaching onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recvRefundPic = Utils.findRequiredViewAsType(source, R.id.recv_refund_pic, "field 'recvRefundPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_pic_ok, "field 'tvRefundPicOk' and method 'onViewClicked'");
    target.tvRefundPicOk = Utils.castView(view, R.id.tv_refund_pic_ok, "field 'tvRefundPicOk'", TextView.class);
    tvRefundPicOkView = view;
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
    RefundUpLoadPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recvRefundPic = null;
    target.tvRefundPicOk = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRefundPicOkView.setOnClickListener(null);
    tvRefundPicOkView = null;
  }
}
