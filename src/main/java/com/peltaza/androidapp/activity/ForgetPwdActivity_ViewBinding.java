/*
 * Looks up ForgetPwdActivity's title and its phone, code and password inputs under the given root,
 * and fails fast if any id is missing or has the wrong type. The back, send-code and confirm views
 * get debouncing listeners that all call the same onViewClicked with the clicked view, which
 * switches on its id. Those three views are kept in private fields because the activity has no
 * fields for them, and unbind must detach their listeners.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds ForgetPwdActivity's fields and routes the back, send-code and confirm clicks to
 * onViewClicked. unbind may be called only once.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View ivBackView;

  private View tvForgetSendCodeView;

  private View tvForgetOkView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with its quoted description when the id is absent or the view is not of
    // the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    target.etForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'etForgetPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // A second tap on any debounced view before the main thread re-enables clicks is ignored, so
    // rapid taps on send-code call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_send_code, "method 'onViewClicked'");
    tvForgetSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_ok, "method 'onViewClicked'");
    tvForgetOkView = view;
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
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so even if a later step throws, a further unbind call
    // is still refused.
    this.target = null;

    target.tvTitle = null;
    target.etForgetPhone = null;
    target.etForgetCode = null;
    target.etForgetPassword = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvForgetSendCodeView.setOnClickListener(null);
    tvForgetSendCodeView = null;
    tvForgetOkView.setOnClickListener(null);
    tvForgetOkView = null;
  }
}
