/*
 * Connects AddNewEmployeeActivity's annotated fields to their views and sends the clicks of five
 * of those views to its onViewClicked method. The constructor looks each view up by id in a source
 * view, casts it into the activity field and, for clickable views, keeps a reference and attaches
 * a debouncing listener. unbind reverses all of this once. It nulls the activity fields, detaches
 * and drops the stored click views, and clears target so that a second call throws.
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

public class AddNewEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; being null is how unbind recognises that the
   * bindings are already gone.
   */
  private AddNewEmployeeActivity target;

  /**
   * The clickable views are kept here, separate from the activity fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View ivBackView;
  private View llEmployeeImgView;
  private View llBlongToShopView;
  private View llPositionView;
  private View tvSaveView;

  @UiThread
  public AddNewEmployeeActivity_ViewBinding(AddNewEmployeeActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewEmployeeActivity_ViewBinding(final AddNewEmployeeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that lands right after another one, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step, and no reference to them is
    // kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivEmployeeImg = Utils.findRequiredViewAsType(source, R.id.iv_employee_img, "field 'ivEmployeeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_employee_img, "field 'llEmployeeImg' and method 'onViewClicked'");
    target.llEmployeeImg = Utils.castView(view, R.id.ll_employee_img, "field 'llEmployeeImg'", LinearLayout.class);
    llEmployeeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBelongShop = Utils.findRequiredViewAsType(source, R.id.tv_belong_shop, "field 'tvBelongShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_blong_to_shop, "field 'llBlongToShop' and method 'onViewClicked'");
    target.llBlongToShop = Utils.castView(view, R.id.ll_blong_to_shop, "field 'llBlongToShop'", LinearLayout.class);
    llBlongToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_position, "field 'llPosition' and method 'onViewClicked'");
    target.llPosition = Utils.castView(view, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    llPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactTel = Utils.findRequiredViewAsType(source, R.id.et_contact_tel, "field 'etContactTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    AddNewEmployeeActivity target = this.target;
    // A second unbind, or one after a failed bind, ends here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the instance is already marked as unbound from this
    // point on.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivEmployeeImg = null;
    target.llEmployeeImg = null;
    target.tvBelongShop = null;
    target.llBlongToShop = null;
    target.tvPosition = null;
    target.llPosition = null;
    target.etContactName = null;
    target.etContactTel = null;
    target.tvSave = null;

    // Detaching each listener drops the listener's reference to the activity, so the activity is
    // no longer reachable from these views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llEmployeeImgView.setOnClickListener(null);
    llEmployeeImgView = null;
    llBlongToShopView.setOnClickListener(null);
    llBlongToShopView = null;
    llPositionView.setOnClickListener(null);
    llPositionView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
