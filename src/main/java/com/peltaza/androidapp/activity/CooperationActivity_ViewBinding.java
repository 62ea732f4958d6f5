/*
 * Wires CooperationActivity's layout to its fields and its click handler. The two-argument
 * constructor finds each required view under source and stores it in the activity's
 * package-private fields. It then gives each clickable view a debouncing listener that calls
 * onViewClicked with the clicked view. Five image views are both fields and click targets, while
 * the back, region, send-code and submit views only get listeners. Every clickable view is also
 * kept in a private field here, so that unbind can clear the activity's fields first and then
 * detach each listener.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds CooperationActivity's fields and routes every bound click to onViewClicked. unbind may be
 * called only once.
 */
public class CooperationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private CooperationActivity target;

  /**
   * Clickable views are held here because four of them have no field in the activity, and unbind
   * must reach each one to remove its listener.
   */
  private View ivCoopOutView;

  private View ivCoopInsideView;

  private View ivCoopLicensesView;

  private View ivCoopFrontView;

  private View ivCoopBehindView;

  private View ivBackView;

  private View llCoopRegionView;

  private View tvCoopSendCodeView;

  private View tvCoopSubmitView;

  @UiThread
  public CooperationActivity_ViewBinding(CooperationActivity target) {
    // The window's decor view is the search root, so the lookups succeed only once the activity's
    // content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent or the view is
    // not of the given class. A layout that is missing one of these ids therefore fails here
    // rather than later with a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCoopShopName = Utils.findRequiredViewAsType(source, R.id.et_coop_shop_name, "field 'etCoopShopName'", EditText.class);
    target.tvCoopRegion = Utils.findRequiredViewAsType(source, R.id.tv_coop_region, "field 'tvCoopRegion'", TextView.class);
    target.etCoopAddress = Utils.findRequiredViewAsType(source, R.id.et_coop_address, "field 'etCoopAddress'", EditText.class);
    target.etCoopContact = Utils.findRequiredViewAsType(source, R.id.et_coop_contact, "field 'etCoopContact'", EditText.class);
    target.etCoopTel = Utils.findRequiredViewAsType(source, R.id.et_coop_tel, "field 'etCoopTel'", EditText.class);
    target.etCoopCode = Utils.findRequiredViewAsType(source, R.id.et_coop_code, "field 'etCoopCode'", EditText.class);
    // For a view that is both a field and a click target, the view is found once and cast for the
    // field, and that same instance gets the listener. The description names both uses, so a
    // failure message points to either one.
    view = Utils.findRequiredView(source, R.id.iv_coop_out, "field 'ivCoopOut' and method 'onViewClicked'");
    target.ivCoopOut = Utils.castView(view, R.id.iv_coop_out, "field 'ivCoopOut'", ImageView.class);
    ivCoopOutView = view;
    // DebouncingOnClickListener ignores a click on any debounced view that lands before the main
    // thread re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners pass the clicked view on, so onViewClicked must tell them apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coop_inside, "field 'ivCoopInside' and method 'onViewClicked'");
    target.ivCoopInside = Utils.castView(view, R.id.iv_coop_inside, "field 'ivCoopInside'", ImageView.class);
    ivCoopInsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coop_licenses, "field 'ivCoopLicenses' and method 'onViewClicked'");
    target.ivCoopLicenses = Utils.castView(view, R.id.iv_coop_licenses, "field 'ivCoopLicenses'", ImageView.class);
    ivCoopLicensesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coop_front, "field 'ivCoopFront' and method 'onViewClicked'");
    target.ivCoopFront = Utils.castView(view, R.id.iv_coop_front, "field 'ivCoopFront'", ImageView.class);
    ivCoopFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coop_behind, "field 'ivCoopBehind' and method 'onViewClicked'");
    target.ivCoopBehind = Utils.castView(view, R.id.iv_coop_behind, "field 'ivCoopBehind'", ImageView.class);
    ivCoopBehindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for clicks are not cast and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coop_region, "method 'onViewClicked'");
    llCoopRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coop_send_code, "method 'onViewClicked'");
    tvCoopSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coop_submit, "method 'onViewClicked'");
    tvCoopSubmitView = view;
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
    CooperationActivity target = this.target;
    // Reading target into a local before nulling the field lets the rest of the method use it,
    // while any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that touches these activity fields gets a NullPointerException, so
    // nothing may use them once unbind has run.
    target.tvTitle = null;
    target.etCoopShopName = null;
    target.tvCoopRegion = null;
    target.etCoopAddress = null;
    target.etCoopContact = null;
    target.etCoopTel = null;
    target.etCoopCode = null;
    target.ivCoopOut = null;
    target.ivCoopInside = null;
    target.ivCoopLicenses = null;
    target.ivCoopFront = null;
    target.ivCoopBehind = null;

    // Each anonymous listener captures target, so removing it drops the view tree's reference to
    // the activity.
    ivCoopOutView.setOnClickListener(null);
    ivCoopOutView = null;
    ivCoopInsideView.setOnClickListener(null);
    ivCoopInsideView = null;
    ivCoopLicensesView.setOnClickListener(null);
    ivCoopLicensesView = null;
    ivCoopFrontView.setOnClickListener(null);
    ivCoopFrontView = null;
    ivCoopBehindView.setOnClickListener(null);
    ivCoopBehindView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llCoopRegionView.setOnClickListener(null);
    llCoopRegionView = null;
    tvCoopSendCodeView.setOnClickListener(null);
    tvCoopSendCodeView = null;
    tvCoopSubmitView.setOnClickListener(null);
    tvCoopSubmitView = null;
  }
}
