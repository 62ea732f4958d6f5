/*
 * Binds the address-management views from a layout root into AddressManagerActivity's fields and
 * sends clicks on the back icon, the empty panel and the add row to its onViewClicked handler. The
 * one-argument constructor roots the lookups at the window's decor view. unbind() nulls the fields
 * and removes the three listeners, and a second call throws.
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

public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  /**
   * One field for each clicked view, kept so unbind() can detach its listener; the suffixes are
   * used as they stand.
   */
  private View view2131755209;

  private View view2131755206;

  private View view2131755849;

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the RecyclerView get no click listener here, so no extra View field is kept
    // for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_empty, "field 'llAddressEmpty' and method 'onViewClicked'");
    target.llAddressEmpty = Utils.castView(view, R.id.ll_address_empty, "field 'llAddressEmpty'", LinearLayout.class);
    view2131755206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row clicks are wired by the activity on its adapter, not through this binding.
    target.recvAddress = Utils.findRequiredViewAsType(source, R.id.recv_address, "field 'recvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_add, "field 'llAddressAdd' and method 'onViewClicked'");
    target.llAddressAdd = Utils.castView(view, R.id.ll_address_add, "field 'llAddressAdd'", LinearLayout.class);
    view2131755849 = view;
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
    AddressManagerActivity target = this.target;
    // target doubles as the "bound" flag, so calling unbind() twice is an error rather than a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llAddressEmpty = null;
    target.recvAddress = null;
    target.llAddressAdd = null;

    // Detaching the listeners stops these views from calling onViewClicked on an activity that is
    // gone.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755206.setOnClickListener(null);
    view2131755206 = null;
    view2131755849.setOnClickListener(null);
    view2131755849 = null;
  }
}
