/*
 * Connects LoginActivity to its layout: the constructor finds each view by id, casts it, stores it
 * in the activity's field and sends clicks to onViewClicked. Views that get a click listener are
 * also kept here, so unbind can detach them later. unbind reverses everything by clearing the
 * activity's fields and removing the listeners, and it can run only once per binding.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.VerificationCode.ValidationCode;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private LoginActivity target;

  /**
   * These fields hold the views that carry click listeners, one per clickable id, so unbind can
   * remove each listener.
   */
  private View view2131755362;

  private View view2131755364;

  private View view2131755363;

  private View view2131755359;

  private View view2131755365;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, so layout and fields must stay in step.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.etLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_login_verifyCode, "field 'etLoginVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_longin_ok, "field 'btnLonginOk' and method 'onViewClicked'");
    target.btnLonginOk = Utils.castView(view, R.id.btn_longin_ok, "field 'btnLonginOk'", Button.class);
    view2131755362 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap on login does not send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_DDH_cooperation, "field 'tvDDHCooperation' and method 'onViewClicked'");
    target.tvDDHCooperation = Utils.castView(view, R.id.tv_DDH_cooperation, "field 'tvDDHCooperation'", TextView.class);
    view2131755364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_phone, "field 'tvServicePhone' and method 'onViewClicked'");
    target.tvServicePhone = Utils.castView(view, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    view2131755365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.validationCode = Utils.findRequiredViewAsType(source, R.id.verifyCode_login, "field 'validationCode'", ValidationCode.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onViewClicked'");
    view2131755359 = view;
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
    LoginActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.etLoginPassword = null;
    target.etLoginVerifyCode = null;
    target.btnLonginOk = null;
    target.tvDDHCooperation = null;
    target.tvServicePhone = null;
    target.validationCode = null;
    target.tvAgreement = null;

    // Listeners are removed so the views no longer point back to the activity after unbinding.
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755365.setOnClickListener(null);
    view2131755365 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755359.setOnClickListener(null);
    view2131755359 = null;
  }
}
