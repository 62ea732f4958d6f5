/*
 * Connects UpdateBrandTel2Activity's views to its fields and sends taps on the back icon, the
 * send-code button and the tv_upadre_ok view to the activity's onViewClicked(View). That method
 * receives the tapped view, so it can tell the three apart by id. The constructor finds each id
 * under a root view and also keeps the three clickable views here, so unbind can remove their
 * listeners after nulling the activity's fields.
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
 * Binds UpdateBrandTel2Activity's views and routes every bound click to onViewClicked. unbind may
 * be called only once.
 */
public class UpdateBrandTel2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  private UpdateBrandTel2Activity target;

  /**
   * These are kept only so unbind can detach the click listeners; for tv_upadre_ok this is the
   * only reference held.
   */
  private View ivBackView;
  private View tvSendCodeBtnView;
  private View tvUpadreOkView;

  @UiThread
  public UpdateBrandTel2Activity_ViewBinding(UpdateBrandTel2Activity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set or each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateBrandTel2Activity_ViewBinding(final UpdateBrandTel2Activity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when iv_back is not under
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each handler forwards the tapped view, so one target method serves all three ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code_btn, "field 'tvSendCodeBtn' and method 'onViewClicked'");
    target.tvSendCodeBtn = Utils.castView(view, R.id.tv_send_code_btn, "field 'tvSendCodeBtn'", TextView.class);
    tvSendCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound for its click only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_upadre_ok, "method 'onViewClicked'");
    tvUpadreOkView = view;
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
    // Reading into a local and nulling target first makes a repeated unbind fail at the check
    // below.
    UpdateBrandTel2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etPassword1 = null;
    target.etCheckCode = null;
    target.tvSendCodeBtn = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSendCodeBtnView.setOnClickListener(null);
    tvSendCodeBtnView = null;
    tvUpadreOkView.setOnClickListener(null);
    tvUpadreOkView = null;
  }
}
