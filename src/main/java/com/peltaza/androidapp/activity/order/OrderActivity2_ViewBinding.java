/*
 * Binds the order-list activity's title-bar and tab views from a root view into its fields. It
 * routes clicks on the back, search and filter icons to the activity's onViewClicked. The three
 * clickable views are kept so unbind can remove their listeners, and unbind also nulls the
 * activity's fields and may run only once.
 */
package com.peltaza.androidapp.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;

public class OrderActivity2_ViewBinding implements Unbinder {
  private OrderActivity2 target;

  /**
   * Each keeps one view given a click listener, held only so unbind can detach it.
   */
  private View view2131755408;

  private View view2131755410;

  private View view2131755411;

  /**
   * Searches the activity's whole window through its decor view, so the content view must already
   * be set.
   */
  @UiThread
  public OrderActivity2_ViewBinding(OrderActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id throws during lookup, naming the field. rlTitle, the title, the tab strip and the
   * pager get fields only. Clicks are debounced before reaching onViewClicked.
   */
  @UiThread
  public OrderActivity2_ViewBinding(final OrderActivity2 target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_order_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_order_back, "field 'ivOrderBack' and method 'onViewClicked'");
    target.ivOrderBack = Utils.castView(view, R.id.iv_order_back, "field 'ivOrderBack'", ImageView.class);
    view2131755408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.xtlOrder = Utils.findRequiredViewAsType(source, R.id.xtl_order, "field 'xtlOrder'", XTabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_order_search, "field 'ivOrderSearch' and method 'onViewClicked'");
    target.ivOrderSearch = Utils.castView(view, R.id.iv_order_search, "field 'ivOrderSearch'", ImageView.class);
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_filter, "field 'ivOrderFilter' and method 'onViewClicked'");
    target.ivOrderFilter = Utils.castView(view, R.id.iv_order_filter, "field 'ivOrderFilter'", ImageView.class);
    view2131755411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is nulled first. Removing the
   * listeners drops the anonymous classes that capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivOrderBack = null;
    target.tvOrderTitle = null;
    target.xtlOrder = null;
    target.vpOrder = null;
    target.ivOrderSearch = null;
    target.ivOrderFilter = null;

    view2131755408.setOnClickListener(null);
    view2131755408 = null;
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755411.setOnClickListener(null);
    view2131755411 = null;
  }
}
