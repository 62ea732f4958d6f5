/*
 * Finds SettingsActivity's title, avatar image, phone text and the code and password inputs in the
 * given root. It then attaches a debouncing click listener to six views, each passing the tapped
 * view to onViewClicked(View), where it is dispatched by id. Those six views are kept in fields of
 * their own because the activity holds no reference to them. unbind uses them to detach the
 * listeners after clearing the activity's five view fields.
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
 * Binds SettingsActivity's views and routes every bound click to onViewClicked. unbind may be called
 * only once.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * One field per clickable view; none of them is a field of the activity, so these are the only
   * handles unbind has.
   */
  private View ivBackView;

  private View llSettingsIconView;

  private View tvSettingsSendCodeView;

  private View tvSettingsUpdatePwdView;

  private View tvSettingsUpdateTelView;

  private View tvSettingsLogoutView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Without a root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSettingsIcon = Utils.findRequiredViewAsType(source, R.id.iv_settings_icon, "field 'ivSettingsIcon'", ImageView.class);
    target.tvSettingsPhone = Utils.findRequiredViewAsType(source, R.id.tv_settings_phone, "field 'tvSettingsPhone'", TextView.class);
    target.etSettingsCode = Utils.findRequiredViewAsType(source, R.id.et_settings_code, "field 'etSettingsCode'", EditText.class);
    target.etSettingsPassword = Utils.findRequiredViewAsType(source, R.id.et_settings_password, "field 'etSettingsPassword'", EditText.class);
    // The description names only the method, since iv_back is bound for its click and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Each listener captures the activity, so the activity stays referenced until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The remaining five clickable views follow the same pattern, and each of them ends in the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_settings_icon, "method 'onViewClicked'");
    llSettingsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_send_code, "method 'onViewClicked'");
    tvSettingsSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_update_pwd, "method 'onViewClicked'");
    tvSettingsUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_update_tel, "method 'onViewClicked'");
    tvSettingsUpdateTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_logout, "method 'onViewClicked'");
    tvSettingsLogoutView = view;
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
    SettingsActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSettingsIcon = null;
    target.tvSettingsPhone = null;
    target.etSettingsCode = null;
    target.etSettingsPassword = null;

    // The saved view references still reach the listeners after the activity's fields have been
    // nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSettingsIconView.setOnClickListener(null);
    llSettingsIconView = null;
    tvSettingsSendCodeView.setOnClickListener(null);
    tvSettingsSendCodeView = null;
    tvSettingsUpdatePwdView.setOnClickListener(null);
    tvSettingsUpdatePwdView = null;
    tvSettingsUpdateTelView.setOnClickListener(null);
    tvSettingsUpdateTelView = null;
    tvSettingsLogoutView.setOnClickListener(null);
    tvSettingsLogoutView = null;
  }
}
