/*
 * Looks up each of AddNewShopActivity's views by id under the given root, stores them in the
 * activity's fields, and gives seven of them a debounced click listener that forwards to
 * target.onViewClicked. Those seven are back, save, the shop image and its row, and the type, city
 * and document rows. The title, name, contact, telephone, address and document-text views are
 * stored without any listener. unbind undoes both steps: it nulls the activity's fields and
 * detaches every listener. Because unbind nulls target first, a second call throws
 * IllegalStateException.
 */
package com.peltaza.androidapp.activity.shopManger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds AddNewShopActivity's views and routes every bound click to onViewClicked. unbind may be
 * called only once.
 */
public class AddNewShopActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the binding as cleared.
   */
  private AddNewShopActivity target;

  /**
   * Each clickable view is also kept here, so unbind can still reach it to detach its listener
   * after the activity's own field has been nulled.
   */
  private View ivBackView;
  private View tvSaveView;
  private View ivShopImgView;
  private View llShopImgView;
  private View llShopTypeView;
  private View llShopCityView;
  private View llShopDocumentView;

  @UiThread
  public AddNewShopActivity_ViewBinding(AddNewShopActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity has set
    // its content view. Otherwise the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewShopActivity_ViewBinding(final AddNewShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the previous click has been let
    // through, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same method with itself as argument, so the activity must
        // tell the sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no click handler, so the typed lookup alone is enough and nothing is kept for
    // unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both the image and its surrounding row ll_shop_img are clickable, so onViewClicked can
    // receive either id for the image area.
    view = Utils.findRequiredView(source, R.id.iv_shop_img, "field 'ivShopImg' and method 'onViewClicked'");
    target.ivShopImg = Utils.castView(view, R.id.iv_shop_img, "field 'ivShopImg'", ImageView.class);
    ivShopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_img, "field 'llShopImg' and method 'onViewClicked'");
    target.llShopImg = Utils.castView(view, R.id.ll_shop_img, "field 'llShopImg'", LinearLayout.class);
    llShopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input fields are bound without listeners. The activity reads their text itself.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_type, "field 'llShopType' and method 'onViewClicked'");
    target.llShopType = Utils.castView(view, R.id.ll_shop_type, "field 'llShopType'", LinearLayout.class);
    llShopTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopCity = Utils.findRequiredViewAsType(source, R.id.tv_shop_city, "field 'tvShopCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_city, "field 'llShopCity' and method 'onViewClicked'");
    target.llShopCity = Utils.castView(view, R.id.ll_shop_city, "field 'llShopCity'", LinearLayout.class);
    llShopCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactTel = Utils.findRequiredViewAsType(source, R.id.et_contact_tel, "field 'etContactTel'", EditText.class);
    target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_address, "field 'etShopAddress'", EditText.class);
    target.tvShopDocument = Utils.findRequiredViewAsType(source, R.id.tv_shop_document, "field 'tvShopDocument'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_document, "field 'llShopDocument' and method 'onViewClicked'");
    target.llShopDocument = Utils.castView(view, R.id.ll_shop_document, "field 'llShopDocument'", LinearLayout.class);
    llShopDocumentView = view;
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
    AddNewShopActivity target = this.target;
    // A second unbind finds target already null and fails fast here rather than touching views
    // that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references, together with the listeners below, leaves no link
    // between the activity and the view tree through this binding.
    target.ivBack = null;
    target.tvSave = null;
    target.tvTitle = null;
    target.ivShopImg = null;
    target.llShopImg = null;
    target.etShopName = null;
    target.tvShopType = null;
    target.llShopType = null;
    target.tvShopCity = null;
    target.llShopCity = null;
    target.etContactName = null;
    target.etContactTel = null;
    target.etShopAddress = null;
    target.tvShopDocument = null;
    target.llShopDocument = null;

    // Each anonymous listener captures target. Clearing the listeners stops the views from keeping
    // the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivShopImgView.setOnClickListener(null);
    ivShopImgView = null;
    llShopImgView.setOnClickListener(null);
    llShopImgView = null;
    llShopTypeView.setOnClickListener(null);
    llShopTypeView = null;
    llShopCityView.setOnClickListener(null);
    llShopCityView = null;
    llShopDocumentView.setOnClickListener(null);
    llShopDocumentView = null;
  }
}
