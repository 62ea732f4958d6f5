/*
 * Binds MineFragment2's fields to views found under the given layout root, and routes clicks from
 * ten views to MineFragment2.onViewClicked. The constructor assigns eighteen fields on the
 * fragment and attaches ten click listeners; unbind nulls the same eighteen fields and detaches
 * the same ten listeners. Seven of the clickable views (the order status rows, the shop message
 * row and the sign-in view) have no field on the fragment. For those seven, this class holds the
 * only references used to remove their listeners. Every lookup is required, so the layout must
 * contain every listed id or construction throws.
 */
package com.peltaza.androidapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.MineScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineFragment2_ViewBinding implements Unbinder {
  private MineFragment2 target;

  /**
   * These ten references exist only so that unbind can detach each click listener. Three of them
   * point to views the fragment also holds in its fields, and the other seven point to views it
   * does not hold.
   */
  private View headIconView;
  private View settingsView;
  private View msgView;
  private View waitPayView;
  private View dealingView;
  private View waitReceivingView;
  private View saleAfterView;
  private View allOrderView;
  private View shopMsgView;
  private View signInView;

  @UiThread
  public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
    this.target = target;

    View view;
    // The head icon is both a field and a click target. It is looked up once and cast, so the
    // field and the listener share one view, and the message names both in case the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_mine_head_icon, "field 'ivMineHeadIcon' and method 'onViewClicked'");
    target.ivMineHeadIcon = Utils.castView(view, R.id.iv_mine_head_icon, "field 'ivMineHeadIcon'", ImageView.class);
    headIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no click handling are looked up and type-checked in one call. A missing id
    // or a view of the wrong class throws an exception naming the field.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopTel = Utils.findRequiredViewAsType(source, R.id.tv_shop_tel, "field 'tvShopTel'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvShape1 = Utils.findRequiredViewAsType(source, R.id.tv_shape1, "field 'tvShape1'", TextView.class);
    target.tvShape2 = Utils.findRequiredViewAsType(source, R.id.tv_shape2, "field 'tvShape2'", TextView.class);
    target.tvShape3 = Utils.findRequiredViewAsType(source, R.id.tv_shape3, "field 'tvShape3'", TextView.class);
    target.tvShape4 = Utils.findRequiredViewAsType(source, R.id.tv_shape4, "field 'tvShape4'", TextView.class);
    target.recvMineHotFunction = Utils.findRequiredViewAsType(source, R.id.recv_mine_hot_function, "field 'recvMineHotFunction'", RecyclerView.class);
    target.recvMineNewFunction = Utils.findRequiredViewAsType(source, R.id.recv_mine_new_function, "field 'recvMineNewFunction'", RecyclerView.class);
    target.recvMineOtherFunction = Utils.findRequiredViewAsType(source, R.id.recv_mine_other_function, "field 'recvMineOtherFunction'", RecyclerView.class);
    target.mSvMine = Utils.findRequiredViewAsType(source, R.id.mSv_mine, "field 'mSvMine'", MineScrollView.class);
    target.mIvMineTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_title_icon, "field 'mIvMineTitleIcon'", ImageView.class);
    // Settings and message follow the same pattern as the head icon: one lookup, a cast into the
    // field, then a listener.
    view = Utils.findRequiredView(source, R.id.iv_mine_settings, "field 'ivMineSettings' and method 'onViewClicked'");
    target.ivMineSettings = Utils.castView(view, R.id.iv_mine_settings, "field 'ivMineSettings'", ImageView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_msg, "field 'ivMineMsg' and method 'onViewClicked'");
    target.ivMineMsg = Utils.castView(view, R.id.iv_mine_msg, "field 'ivMineMsg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMineTitle = Utils.findRequiredViewAsType(source, R.id.rl_mine_title, "field 'rlMineTitle'", RelativeLayout.class);
    target.tvMineTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    // Click-only views are never cast or stored on the fragment. Their description mentions only
    // the method, and this class keeps them solely for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_wait_pay, "method 'onViewClicked'");
    waitPayView = view;
    // Every listener forwards to the same onViewClicked, which has to tell the ten sources apart
    // by view id. The debouncing base class drops rapid repeat taps first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dealing, "method 'onViewClicked'");
    dealingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_reciving, "method 'onViewClicked'");
    waitReceivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_after, "method 'onViewClicked'");
    saleAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_order, "method 'onViewClicked'");
    allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_msg, "method 'onViewClicked'");
    shopMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_in, "method 'onViewClicked'");
    signInView = view;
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
    MineFragment2 target = this.target;
    // target is nulled before any other cleanup, so a second unbind throws instead of calling
    // setOnClickListener on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the old view hierarchy. Code that reads
    // these fields after unbind will see null.
    target.ivMineHeadIcon = null;
    target.tvShopName = null;
    target.tvShopTel = null;
    target.tvShopAddress = null;
    target.tvShape1 = null;
    target.tvShape2 = null;
    target.tvShape3 = null;
    target.tvShape4 = null;
    target.recvMineHotFunction = null;
    target.recvMineNewFunction = null;
    target.recvMineOtherFunction = null;
    target.mSvMine = null;
    target.mIvMineTitleIcon = null;
    target.ivMineSettings = null;
    target.ivMineMsg = null;
    target.rlMineTitle = null;
    target.tvMineTitle = null;
    target.mPtrFrame = null;

    // The listeners capture target, so detaching all ten keeps the views from holding the
    // fragment. Each reference is then nulled so this binding drops the views too.
    headIconView.setOnClickListener(null);
    headIconView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    waitPayView.setOnClickListener(null);
    waitPayView = null;
    dealingView.setOnClickListener(null);
    dealingView = null;
    waitReceivingView.setOnClickListener(null);
    waitReceivingView = null;
    saleAfterView.setOnClickListener(null);
    saleAfterView = null;
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    shopMsgView.setOnClickListener(null);
    shopMsgView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
