/*
 * Connects ProductDetialFragmentNew's text, web view and scroll view fields to the views with
 * matching ids under a root view, and nulls them again on unbind. Unbind works once per instance,
 * because it clears its own target first.
 */
package com.peltaza.androidapp.fragment.productDetial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.MyScrollView;

public class ProductDetialFragmentNew_ViewBinding implements Unbinder {
  private ProductDetialFragmentNew target;

  @UiThread
  public ProductDetialFragmentNew_ViewBinding(ProductDetialFragmentNew target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another class, so a layout without these views fails here.
    target.tvProductDetialDesc = Utils.findRequiredViewAsType(source, R.id.tv_produt_detial_desc, "field 'tvProductDetialDesc'", TextView.class);
    target.wvProductDetial = Utils.findRequiredViewAsType(source, R.id.wv_product_detial, "field 'wvProductDetial'", WebView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll_view, "field 'myScrollView'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetialFragmentNew target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductDetialDesc = null;
    target.wvProductDetial = null;
    target.myScrollView = null;
  }
}
