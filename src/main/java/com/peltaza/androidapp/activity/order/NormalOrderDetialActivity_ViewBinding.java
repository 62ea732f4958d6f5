/*
 * Binds the order-detail activity's views. The constructor finds each view the activity needs
 * under a root view and assigns it to the activity's fields. It gives eight of those views click
 * handlers that all forward to the activity's single onViewClicked method. The clickable views are
 * also kept in fields here so unbind can later detach their listeners. The binding holds the
 * activity until unbind, which clears both the fields and the listeners and can run only once.
 */
package com.peltaza.androidapp.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NormalOrderDetialActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; that null is how unbind detects a second call.
   */
  private NormalOrderDetialActivity target;

  /**
   * Each of these eight fields keeps one view that received a click listener, only so unbind can
   * remove it; views bound without a listener are not kept here.
   */
  private View view2131755209;

  private View view2131755391;

  private View view2131755403;

  private View view2131755399;

  private View view2131755400;

  private View view2131755401;

  private View view2131755398;

  private View view2131755402;

  /**
   * Binds straight to an activity by searching its whole window through the decor view, so it must
   * run after the activity's content view is set or the required lookups fail.
   */
  @UiThread
  public NormalOrderDetialActivity_ViewBinding(NormalOrderDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws, naming the quoted field, if its id is missing under source.
   * So a layout lacking any one of these ids makes binding fail outright rather than leave a null
   * field. Each clickable view gets a debouncing listener that drops rapid repeat clicks.
   */
  @UiThread
  public NormalOrderDetialActivity_ViewBinding(final NormalOrderDetialActivity target, View source) {
    // Stored so unbind can reach the activity later; the listeners below capture the final
    // parameter instead.
    this.target = target;

    View view;
    // One onViewClicked serves all eight clickable views, so it has to branch on the clicked
    // view's id; castView fails if the view under this id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Same steps for each clickable view: find it once, cast it to the field's type, remember it
    // for unbind, then attach a listener forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_ordet_detial_id, "field 'tvOrdetDetialId' and method 'onViewClicked'");
    target.tvOrdetDetialId = Utils.castView(view, R.id.tv_ordet_detial_id, "field 'tvOrdetDetialId'", TextView.class);
    view2131755391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderDetialDate = Utils.findRequiredViewAsType(source, R.id.tv_order_detial_date, "field 'tvOrderDetialDate'", TextView.class);
    target.ivOrderIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_icon, "field 'ivOrderIcon'", ImageView.class);
    target.tvOrderDetialName = Utils.findRequiredViewAsType(source, R.id.tv_order_detial_name, "field 'tvOrderDetialName'", TextView.class);
    target.tvOrderDetialTel = Utils.findRequiredViewAsType(source, R.id.tv_order_detial_tel, "field 'tvOrderDetialTel'", TextView.class);
    target.tvOrdetDetialAddress = Utils.findRequiredViewAsType(source, R.id.tv_ordet_detial_address, "field 'tvOrdetDetialAddress'", TextView.class);
    target.recvOrderDetial = Utils.findRequiredViewAsType(source, R.id.recv_order_detial, "field 'recvOrderDetial'", RecyclerView.class);
    target.tvOrderDetialPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_detial_pay_type, "field 'tvOrderDetialPayType'", TextView.class);
    target.tvOrderDetialTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detial_total_price, "field 'tvOrderDetialTotalPrice'", TextView.class);
    target.tvOrderDetialPost = Utils.findRequiredViewAsType(source, R.id.tv_order_detial_post, "field 'tvOrderDetialPost'", TextView.class);
    target.tvOrderActiviDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_activi_discount, "field 'tvOrderActiviDiscount'", TextView.class);
    target.tvOrderDetialRealpay = Utils.findRequiredViewAsType(source, R.id.tv_order_detial_realpay, "field 'tvOrderDetialRealpay'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_state_desc, "field 'tvOrderStateDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_me, "field 'tvContactMe' and method 'onViewClicked'");
    target.tvContactMe = Utils.castView(view, R.id.tv_contact_me, "field 'tvContactMe'", TextView.class);
    view2131755403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind_post, "field 'tvRemindPost' and method 'onViewClicked'");
    target.tvRemindPost = Utils.castView(view, R.id.tv_remind_post, "field 'tvRemindPost'", TextView.class);
    view2131755399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view under tv_remind_pay reaches the activity as the field tvPay.
    view = Utils.findRequiredView(source, R.id.tv_remind_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_remind_pay, "field 'tvPay'", TextView.class);
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_for, "field 'tvSignFor' and method 'onViewClicked'");
    target.tvSignFor = Utils.castView(view, R.id.tv_sign_for, "field 'tvSignFor'", TextView.class);
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again_buy, "field 'tvAgainBuy' and method 'onViewClicked'");
    target.tvAgainBuy = Utils.castView(view, R.id.tv_again_buy, "field 'tvAgainBuy'", TextView.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get no click handler, so only their fields are set and nothing is kept
    // here for unbind.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_orderDetial_remark, "field 'tvOrderRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
  }

  /**
   * After one call every bound field of the activity is null, and a second call throws
   * IllegalStateException. Because of CallSuper, an override in a subclass has to call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    NormalOrderDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set; activity code reading them after this point gets
    // null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvOrdetDetialId = null;
    target.tvOrderDetialDate = null;
    target.ivOrderIcon = null;
    target.tvOrderDetialName = null;
    target.tvOrderDetialTel = null;
    target.tvOrdetDetialAddress = null;
    target.recvOrderDetial = null;
    target.tvOrderDetialPayType = null;
    target.tvOrderDetialTotalPrice = null;
    target.tvOrderDetialPost = null;
    target.tvOrderActiviDiscount = null;
    target.tvOrderDetialRealpay = null;
    target.tvOrderState = null;
    target.tvOrderStateDesc = null;
    target.tvContactMe = null;
    target.tvRemindPost = null;
    target.tvPay = null;
    target.tvCancelOrder = null;
    target.tvSignFor = null;
    target.tvAgainBuy = null;
    target.mPtrFrame = null;
    target.tvOrderRemark = null;
    target.llRemark = null;
    target.mSv = null;

    // Removing each listener drops the anonymous class that captured the activity, so the view no
    // longer references it; the stored view is then released too.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755391.setOnClickListener(null);
    view2131755391 = null;
    view2131755403.setOnClickListener(null);
    view2131755403 = null;
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
  }
}
