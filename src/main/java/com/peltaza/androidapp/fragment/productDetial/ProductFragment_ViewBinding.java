/*
 * Fills ProductFragment's view fields from the views with matching ids under one root view. It
 * routes clicks on the address, message and bottom description views to the fragment's
 * onViewClicked. Unbind reverses this once: it nulls every field, then removes the three listeners
 * and forgets their views. A second unbind throws.
 */
package com.peltaza.androidapp.fragment.productDetial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.MyViewPager;
import com.peltaza.androidapp.view.loadmore.PullUpToLoadMore;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  /**
   * These hold the clickable views themselves, so their listeners can still be removed in unbind
   * after the fragment's fields are nulled.
   */
  private View addressClickView;
  private View msgClickView;
  private View bottomDescClickView;

  @UiThread
  public ProductFragment_ViewBinding(final ProductFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into its field, kept for
    // unbind, then given its listener.
    View view;
    // A required lookup throws IllegalStateException when the root has no view with that id or the
    // view has another class, so a layout missing any of these fails here.
    target.pullToMore = Utils.findRequiredViewAsType(source, R.id.pull_to_more, "field 'pullToMore'", PullUpToLoadMore.class);
    target.vpDetailAd = Utils.findRequiredViewAsType(source, R.id.vp_product_detial, "field 'vpDetailAd'", MyViewPager.class);
    target.tvPanicBuy = Utils.findRequiredViewAsType(source, R.id.tv_panic_buy, "field 'tvPanicBuy'", TextView.class);
    target.seckingStatu = Utils.findRequiredViewAsType(source, R.id.secking_statu, "field 'seckingStatu'", TextView.class);
    target.seckingTime = Utils.findRequiredViewAsType(source, R.id.secking_time, "field 'seckingTime'", TextView.class);
    target.seckingLayout = Utils.findRequiredViewAsType(source, R.id.secking_layout, "field 'seckingLayout'", RelativeLayout.class);
    target.tvProdcutDesc = Utils.findRequiredViewAsType(source, R.id.tv_prodcut_desc, "field 'tvProdcutDesc'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductDiscountprice = Utils.findRequiredViewAsType(source, R.id.tv_product_discountprice, "field 'tvProductDiscountprice'", TextView.class);
    target.tvProductPost = Utils.findRequiredViewAsType(source, R.id.tv_product_post, "field 'tvProductPost'", TextView.class);
    target.tvProductStore = Utils.findRequiredViewAsType(source, R.id.tv_product_store, "field 'tvProductStore'", TextView.class);
    target.tvProductAlSale = Utils.findRequiredViewAsType(source, R.id.tv_product_alSale, "field 'tvProductAlSale'", TextView.class);
    // The view is found untyped first because it both fills the field and gets the listener; the
    // description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_prodcut_address, "field 'tvProdcutAddress' and method 'onViewClicked'");
    target.tvProdcutAddress = Utils.castView(view, R.id.tv_prodcut_address, "field 'tvProdcutAddress'", TextView.class);
    addressClickView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method, so the fragment must tell them apart from the
        // view it is handed; target is final because these listeners capture it.
        target.onViewClicked(clicked);
      }
    });
    target.recvProductActivity = Utils.findRequiredViewAsType(source, R.id.recv_product_activity, "field 'recvProductActivity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_msg, "field 'tvProductMsg' and method 'onViewClicked'");
    target.tvProductMsg = Utils.castView(view, R.id.tv_product_msg, "field 'tvProductMsg'", TextView.class);
    msgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lineMsg = Utils.findRequiredViewAsType(source, R.id.line_product_msg, "field 'lineMsg'", LinearLayout.class);
    target.ivProductSecondIcon = Utils.findRequiredViewAsType(source, R.id.iv_product_second_icon, "field 'ivProductSecondIcon'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProdcutSaleSecond = Utils.findRequiredViewAsType(source, R.id.tv_prodcut_sale_second, "field 'tvProdcutSaleSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_product_bottom_desc, "field 'rlProductBottomDesc' and method 'onViewClicked'");
    target.rlProductBottomDesc = Utils.castView(view, R.id.rl_product_bottom_desc, "field 'rlProductBottomDesc'", RelativeLayout.class);
    bottomDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These are the same ids ProductDetialFragment binds, so this layout contains its own detail
    // text and web view.
    target.tvProductDetialDesc = Utils.findRequiredViewAsType(source, R.id.tv_produt_detial_desc, "field 'tvProductDetialDesc'", TextView.class);
    target.wvProductDetial = Utils.findRequiredViewAsType(source, R.id.wv_product_detial, "field 'wvProductDetial'", WebView.class);
    target.tvJprice = Utils.findRequiredViewAsType(source, R.id.tv_product_jprice, "field 'tvJprice'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_ad_position, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    // Nulling the stored target before anything else makes a repeat call fail here instead of
    // resetting the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a new view field must be added in both
    // places or it keeps pointing at the old view.
    target.pullToMore = null;
    target.vpDetailAd = null;
    target.tvPanicBuy = null;
    target.seckingStatu = null;
    target.seckingTime = null;
    target.seckingLayout = null;
    target.tvProdcutDesc = null;
    target.tvProductPrice = null;
    target.tvProductDiscountprice = null;
    target.tvProductPost = null;
    target.tvProductStore = null;
    target.tvProductAlSale = null;
    target.tvProdcutAddress = null;
    target.recvProductActivity = null;
    target.tvProductMsg = null;
    target.lineMsg = null;
    target.ivProductSecondIcon = null;
    target.tvProductName = null;
    target.tvProdcutSaleSecond = null;
    target.rlProductBottomDesc = null;
    target.tvProductDetialDesc = null;
    target.wvProductDetial = null;
    target.tvJprice = null;
    target.tvPosition = null;

    // Removing each listener drops its captured reference to the fragment; the views are then
    // forgotten, so this binding holds nothing after unbind.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    bottomDescClickView.setOnClickListener(null);
    bottomDescClickView = null;
  }
}
