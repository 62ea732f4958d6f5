/*
 * Binds CanUseAddressFragment's list, empty-state container, message text and icon fields to views
 * looked up by id in the given layout, and sets all four to null on unbind.
 */
package com.peltaza.androidapp.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class CanUseAddressFragment_ViewBinding implements Unbinder {
  private CanUseAddressFragment target;

  @UiThread
  public CanUseAddressFragment_ViewBinding(CanUseAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not of
    // the expected class, so the layout must contain all four ids.
    target.recvOrderAddress = Utils.findRequiredViewAsType(source, R.id.recv_order_address, "field 'recvOrderAddress'", RecyclerView.class);
    target.llEmpyt = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpyt'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_mesg, "field 'tvMsg'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanUseAddressFragment target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references to the bound views.
    target.recvOrderAddress = null;
    target.llEmpyt = null;
    target.tvMsg = null;
    target.ivEmpty = null;
  }
}
