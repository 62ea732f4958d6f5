/*
 * Finds the fragment's views by id, assigns them to its @BindView fields and routes clicks on the
 * three clickable views to onViewClicked; unbind later undoes all of it. The constructor keeps its
 * own references to those three views so that unbind can detach their listeners. unbind works
 * once: it clears target before anything else and throws on any later call.
 */
package com.peltaza.androidapp.fragment.cart;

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
import com.peltaza.androidapp.view.MyScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CartNormalFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private CartNormalFragment target;

  /**
   * This and the next two views are kept only so that unbind can detach their click listeners.
   */
  private View cartNoProductMoreView;

  private View settleSelectView;

  private View settlementView;

  @UiThread
  public CartNormalFragment_ViewBinding(final CartNormalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cart_no_product_more, "field 'tvCartNoProductMore' and method 'onViewClicked'");
    target.tvCartNoProductMore = Utils.castView(view, R.id.tv_cart_no_product_more, "field 'tvCartNoProductMore'", TextView.class);
    cartNoProductMoreView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks across the bound views, so a quick
    // double tap doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.recvCartNoProduct = Utils.findRequiredViewAsType(source, R.id.recv_cart_no_product, "field 'recvCartNoProduct'", RecyclerView.class);
    target.layoutCartNoProduct = Utils.findRequiredViewAsType(source, R.id.layout_cart_no_product, "field 'layoutCartNoProduct'", LinearLayout.class);
    target.recvCartNormalProduct = Utils.findRequiredViewAsType(source, R.id.recv_cart_normal_product, "field 'recvCartNormalProduct'", RecyclerView.class);
    target.svCartNormal = Utils.findRequiredViewAsType(source, R.id.sv_cart_normal, "field 'svCartNormal'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_settle_select, "field 'ivSettleSelect' and method 'onViewClicked'");
    target.ivSettleSelect = Utils.castView(view, R.id.iv_settle_select, "field 'ivSettleSelect'", ImageView.class);
    settleSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSettlementCount = Utils.findRequiredViewAsType(source, R.id.tv_settlement_count, "field 'tvSettlementCount'", TextView.class);
    target.tvSettlementTotal = Utils.findRequiredViewAsType(source, R.id.tv_settlement_total, "field 'tvSettlementTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.ll_cart_bottom, "field 'rlBottom'", LinearLayout.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartNormalFragment target = this.target;
    // A second call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call reaches the check above.
    this.target = null;

    target.tvCartNoProductMore = null;
    target.recvCartNoProduct = null;
    target.layoutCartNoProduct = null;
    target.recvCartNormalProduct = null;
    target.svCartNormal = null;
    target.ivSettleSelect = null;
    target.tvSettlementCount = null;
    target.tvSettlementTotal = null;
    target.tvSettlement = null;
    target.rlBottom = null;
    target.mPtrFrame = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners.
    cartNoProductMoreView.setOnClickListener(null);
    cartNoProductMoreView = null;
    settleSelectView.setOnClickListener(null);
    settleSelectView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;
  }
}
