/*
 * Resolves each bound view of AddAddressNorActivity from the window's decor view and casts it to
 * its field's type. A missing id or a wrong type fails during this lookup. Views that take clicks
 * are also kept in this object's own fields so their listeners can be removed later. unbind nulls
 * every field it set on the activity and detaches the listeners.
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
 * Binds AddAddressNorActivity's views by id; the back icon, the region row, the default toggle and
 * the save button call its onViewClicked. unbind may run only once per instance.
 */
public class AddAddressNorActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as already cleared.
   */
  private AddAddressNorActivity target;

  /**
   * This and the next three views are held only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvAddressAreaView;

  private View ivAddressDefaultView;

  private View tvSaveView;

  @UiThread
  public AddAddressNorActivity_ViewBinding(AddAddressNorActivity target) {
    // The decor view is the search root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressNorActivity_ViewBinding(final AddAddressNorActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast for the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'etAddressName'", EditText.class);
    target.etAddressTel = Utils.findRequiredViewAsType(source, R.id.et_address_tel, "field 'etAddressTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address_area, "field 'tvAddressArea' and method 'onViewClicked'");
    target.tvAddressArea = Utils.castView(view, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    tvAddressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_address_default, "field 'ivAddressDefault' and method 'onViewClicked'");
    target.ivAddressDefault = Utils.castView(view, R.id.iv_address_default, "field 'ivAddressDefault'", ImageView.class);
    ivAddressDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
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
    AddAddressNorActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail here before it touches the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven view fields are nulled, so the activity no longer holds the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.etAddressName = null;
    target.etAddressTel = null;
    target.tvAddressArea = null;
    target.etAddressDetail = null;
    target.ivAddressDefault = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddressAreaView.setOnClickListener(null);
    tvAddressAreaView = null;
    ivAddressDefaultView.setOnClickListener(null);
    ivAddressDefaultView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
