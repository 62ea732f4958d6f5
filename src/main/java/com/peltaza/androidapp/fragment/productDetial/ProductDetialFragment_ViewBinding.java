/*
 * Connects ProductDetialFragment's text, web view and top layout fields to views under a root
 * view, and nulls them on unbind. After unbind, the fragment's null check on the web view makes
 * setUserVisibleHint skip building the HTML.
 */
package com.peltaza.androidapp.fragment.productDetial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class ProductDetialFragment_ViewBinding implements Unbinder {
  private ProductDetialFragment target;

  @UiThread
  public ProductDetialFragment_ViewBinding(ProductDetialFragment target, View source) {
    this.target = target;

    target.tvProductDetialDesc = Utils.findRequiredViewAsType(source, R.id.tv_produt_detial_desc, "field 'tvProductDetialDesc'", TextView.class);
    target.wvProductDetial = Utils.findRequiredViewAsType(source, R.id.wv_product_detial, "field 'wvProductDetial'", WebView.class);
    target.mLlTopIntro = Utils.findRequiredViewAsType(source, R.id.ll_top_intro, "field 'mLlTopIntro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the fields below can still
    // be reset.
    ProductDetialFragment target = this.target;
    // A repeat call sees the null set on the next line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductDetialDesc = null;
    target.wvProductDetial = null;
    target.mLlTopIntro = null;
  }
}
