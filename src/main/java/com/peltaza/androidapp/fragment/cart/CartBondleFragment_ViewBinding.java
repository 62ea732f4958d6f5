/*
 * Binds the views of CartBondleFragment's layout to that fragment's fields, one lookup per id, and
 * routes taps on the "more" text to its onViewClicked through a debouncing listener that ignores
 * rapid repeat taps. The constructor runs on the UI thread with the inflated layout as source. A
 * missing id or a view of another type throws, naming the field. unbind nulls every field and the
 * listener, and it is allowed only once.
 */
package com.peltaza.androidapp.fragment.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.MyScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CartBondleFragment_ViewBinding implements Unbinder {
  private CartBondleFragment target;

  private View tvCartNoProductMoreView;

  @UiThread
  public CartBondleFragment_ViewBinding(final CartBondleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cart_no_product_more, "field 'tvCartNoProductMore' and method 'onViewClicked'");
    target.tvCartNoProductMore = Utils.castView(view, R.id.tv_cart_no_product_more, "field 'tvCartNoProductMore'", TextView.class);
    // Stored so that unbind can detach the click listener later.
    tvCartNoProductMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recvCartNoProduct = Utils.findRequiredViewAsType(source, R.id.recv_cart_no_product, "field 'recvCartNoProduct'", RecyclerView.class);
    target.layoutCartNoProduct = Utils.findRequiredViewAsType(source, R.id.layout_cart_no_product, "field 'layoutCartNoProduct'", LinearLayout.class);
    target.recvCartNormalProduct = Utils.findRequiredViewAsType(source, R.id.recv_cart_normal_product, "field 'recvCartNormalProduct'", RecyclerView.class);
    target.svCartEmpty = Utils.findRequiredViewAsType(source, R.id.sv_cart_normal, "field 'svCartEmpty'", MyScrollView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartBondleFragment target = this.target;
    // Guards against a double unbind: target is nulled just below, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCartNoProductMore = null;
    target.recvCartNoProduct = null;
    target.layoutCartNoProduct = null;
    target.recvCartNormalProduct = null;
    target.svCartEmpty = null;
    target.mPtrFrame = null;

    // Clearing the listener drops the anonymous class's hold on the fragment, so the view does not
    // keep it alive.
    tvCartNoProductMoreView.setOnClickListener(null);
    tvCartNoProductMoreView = null;
  }
}
