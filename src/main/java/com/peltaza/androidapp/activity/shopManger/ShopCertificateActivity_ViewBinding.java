/*
 * Looks up ShopCertificateActivity's title and picture container by id under the given root and
 * stores them in the activity's fields. It gives back, add and save a debounced click listener
 * that forwards to onViewClicked. Those three views have no field in the activity, so this binding
 * keeps them itself for unbind. The one-argument constructor searches the window's decor view, so
 * it needs the content view set first.
 */
package com.peltaza.androidapp.activity.shopManger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds ShopCertificateActivity's title and picture row, and routes the back, add and save clicks
 * to onViewClicked. unbind may be called only once.
 */
public class ShopCertificateActivity_ViewBinding implements Unbinder {
  private ShopCertificateActivity target;

  /**
   * The activity has no fields for the three clickable views, so these references are the only way
   * unbind can reach their listeners.
   */
  private View ivBackView;

  private View ivCertificateAddView;

  private View tvSaveView;

  @UiThread
  public ShopCertificateActivity_ViewBinding(ShopCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCertificateActivity_ViewBinding(final ShopCertificateActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCertificatePics = Utils.findRequiredViewAsType(source, R.id.ll_certificate_pics, "field 'llCertificatePics'", LinearLayout.class);
    // There is no field to assign, so the description names only the method, for the error thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certificate_add, "method 'onViewClicked'");
    ivCertificateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ShopCertificateActivity target = this.target;
    // A repeat unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llCertificatePics = null;

    // Detaching the listeners, each of which captures target, keeps the views from holding the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCertificateAddView.setOnClickListener(null);
    ivCertificateAddView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
