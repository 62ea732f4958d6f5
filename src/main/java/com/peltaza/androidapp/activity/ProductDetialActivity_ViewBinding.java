/*
 * Binds ProductDetialActivity's view fields to the views with matching resource ids, and routes
 * clicks on six of them to its onViewClicked. The constructor does the lookups and listeners, and
 * unbind reverses them once. Between the two calls the binding keeps each clicked view so its
 * listener can be removed later.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.MGuardViewPager;
import com.peltaza.androidapp.view.animView.LikeButton;

/**
 * Keeps the target activity and the six clickable views. All are cleared on unbind.
 */
public class ProductDetialActivity_ViewBinding implements Unbinder {
  private ProductDetialActivity target;

  private View cartView;
  private View addCartView;
  private View buyView;
  private View moreView;
  private View noView;
  private View backView;

  @UiThread
  public ProductDetialActivity_ViewBinding(ProductDetialActivity target) {
    // Without an explicit root view, the window's decor view is used as the source, so the lookups
    // search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetialActivity_ViewBinding(final ProductDetialActivity target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or has the wrong type, and the quoted
    // description names the field in that error.
    target.xtlProductDetial = Utils.findRequiredViewAsType(source, R.id.xtl_product_detial, "field 'xtlProductDetial'", XTabLayout.class);
    target.vpProductDetial = Utils.findRequiredViewAsType(source, R.id.vp_product_detial, "field 'vpProductDetial'", MGuardViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_product_detial_cart, "field 'tvProductDetialCart' and method 'onViewClicked'");
    target.tvProductDetialCart = Utils.castView(view, R.id.tv_product_detial_cart, "field 'tvProductDetialCart'", TextView.class);
    cartView = view;
    // The debouncing listener drops clicks that arrive too soon after one another, then passes the
    // clicked view to onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_detial_add_cart, "field 'tvProductDetialAddCart' and method 'onViewClicked'");
    target.tvProductDetialAddCart = Utils.castView(view, R.id.tv_product_detial_add_cart, "field 'tvProductDetialAddCart'", TextView.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_detial_buy, "field 'tvProductDetialBuy' and method 'onViewClicked'");
    target.tvProductDetialBuy = Utils.castView(view, R.id.tv_product_detial_buy, "field 'tvProductDetialBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_product_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_product_detial_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_detial_no, "field 'tvActivityNo' and method 'onViewClicked'");
    target.tvActivityNo = Utils.castView(view, R.id.tv_product_detial_no, "field 'tvActivityNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.heart_button, "field 'likeButton'", LikeButton.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_title, "field 'tvDetailTitle'", TextView.class);
    // The back button has no field on the activity; only this binding keeps a reference to it, so
    // its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.iv_detial_back, "method 'onViewClicked'");
    backView = view;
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
    // Setting target to null first makes a second unbind call throw instead of clearing fields
    // twice.
    ProductDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity, so the activity's fields no longer point at these
    // views.
    target.xtlProductDetial = null;
    target.vpProductDetial = null;
    target.tvProductDetialCart = null;
    target.tvProductDetialAddCart = null;
    target.tvProductDetialBuy = null;
    target.ivMore = null;
    target.tvCartCount = null;
    target.tvCollect = null;
    target.tvActivityNo = null;
    target.likeButton = null;
    target.tvDetailTitle = null;

    // Removing the listeners ends their references to the activity through the captured target.
    cartView.setOnClickListener(null);
    cartView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    noView.setOnClickListener(null);
    noView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
