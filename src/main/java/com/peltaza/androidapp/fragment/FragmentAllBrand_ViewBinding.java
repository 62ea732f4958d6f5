/*
 * Binds FragmentAllBrand's list, sidebar and hint views to the inflated layout by id, and clears
 * them again. The constructor uses ButterKnife's required-view lookup, which throws if a view is
 * missing or has the wrong type. No listeners are attached here, so unbind only nulls the three
 * fields, and calling it twice throws IllegalStateException.
 */
package com.peltaza.androidapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.Sidebar;

public class FragmentAllBrand_ViewBinding implements Unbinder {
  private FragmentAllBrand target;

  @UiThread
  public FragmentAllBrand_ViewBinding(FragmentAllBrand target, View source) {
    this.target = target;

    target.recvBrand = Utils.findRequiredViewAsType(source, R.id.recv_brand, "field 'recvBrand'", RecyclerView.class);
    target.sidebarBrand = Utils.findRequiredViewAsType(source, R.id.sidebar_brand, "field 'sidebarBrand'", Sidebar.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.centerHintTv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAllBrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recvBrand = null;
    target.sidebarBrand = null;
    target.hintTv = null;
  }
}
