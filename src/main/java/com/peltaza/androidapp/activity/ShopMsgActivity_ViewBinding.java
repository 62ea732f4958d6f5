/*
 * Looks up the shop detail views in the given root, stores them on the ShopMsgActivity and wires
 * the back icon to its no-argument onViewClicked. The constructor fills the activity's fields and
 * keeps the clickable view in view2131755209. unbind reverses both, so it must run exactly once,
 * after construction.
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

import com.peltaza.androidapp.R;

public class ShopMsgActivity_ViewBinding implements Unbinder {
  private ShopMsgActivity target;

  private View view2131755209;

  @UiThread
  public ShopMsgActivity_ViewBinding(ShopMsgActivity target) {
    // The decor view holds the content layout only after setContentView has run; before that the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMsgActivity_ViewBinding(final ShopMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755209 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMsgActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on an already nulled view
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvShopName = null;
    target.tvShopType = null;
    target.tvPersonName = null;
    target.tvPosition = null;
    target.tvPhone = null;
    target.tvAddress = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
  }
}
