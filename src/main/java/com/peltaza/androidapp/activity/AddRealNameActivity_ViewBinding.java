/*
 * Binds the real-name screen's views from a layout root into the matching fields of
 * AddRealNameActivity and sends clicks on nine views to the activity's one onViewClicked(View)
 * handler, which tells them apart by the view passed in. The one-argument constructor uses the
 * window's decor view as the root; the two-argument constructor looks up each id, casts it to the
 * field's type, and keeps every clickable view in its own field. unbind() clears the activity's
 * fields and detaches every listener, and it may run only once per binding.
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

public class AddRealNameActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind(), which then uses that null to detect a second
   * call.
   */
  private AddRealNameActivity target;

  /**
   * Each View field below holds one clickable view so unbind() can remove its listener later; the
   * numeric suffixes are used as they stand.
   */
  private View view2131755198;

  private View view2131755209;

  private View view2131755199;

  private View view2131755200;

  private View view2131755201;

  private View view2131755202;

  private View view2131755204;

  private View view2131755185;

  private View view2131755203;

  @UiThread
  public AddRealNameActivity_ViewBinding(AddRealNameActivity target) {
    // Looks views up under the decor view, so the activity's content view must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRealNameActivity_ViewBinding(final AddRealNameActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755209 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap on a picture or delete icon calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so only the activity field refers to them and no extra
    // View field is kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etRealId = Utils.findRequiredViewAsType(source, R.id.et_real_id, "field 'etRealId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_front_place, "field 'ivFrontPlace' and method 'onViewClicked'");
    target.ivFrontPlace = Utils.castView(view, R.id.iv_front_place, "field 'ivFrontPlace'", ImageView.class);
    view2131755198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_front, "field 'ivIdentityFront' and method 'onViewClicked'");
    target.ivIdentityFront = Utils.castView(view, R.id.iv_identity_front, "field 'ivIdentityFront'", ImageView.class);
    view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart_front_del, "field 'ivCartFrontDel' and method 'onViewClicked'");
    target.ivCartFrontDel = Utils.castView(view, R.id.iv_cart_front_del, "field 'ivCartFrontDel'", ImageView.class);
    view2131755200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_behind_place, "field 'ivBehindPlace' and method 'onViewClicked'");
    target.ivBehindPlace = Utils.castView(view, R.id.iv_behind_place, "field 'ivBehindPlace'", ImageView.class);
    view2131755201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_behind, "field 'ivIdentityBehind' and method 'onViewClicked'");
    target.ivIdentityBehind = Utils.castView(view, R.id.iv_identity_behind, "field 'ivIdentityBehind'", ImageView.class);
    view2131755202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_behind_del, "field 'ivBehindDel' and method 'onViewClicked'");
    target.ivBehindDel = Utils.castView(view, R.id.iv_behind_del, "field 'ivBehindDel'", ImageView.class);
    view2131755203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id keeps the spelling used in the layout, while the field it fills is ivDefault.
    view = Utils.findRequiredView(source, R.id.iv_real_defalut, "field 'ivDefault' and method 'onViewClicked'");
    target.ivDefault = Utils.castView(view, R.id.iv_real_defalut, "field 'ivDefault'", ImageView.class);
    view2131755204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_save has a click handler but no activity field, so the listener field below is the only
    // reference this class keeps.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131755185 = view;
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
    // Copying target to a local first lets this.target be nulled at once, so an exception later in
    // the method still leaves the binding marked as cleared.
    AddRealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so code that runs after
    // unbind() must not use them.
    target.ivBack = null;
    target.tvTitle = null;
    target.etRealName = null;
    target.etRealId = null;
    target.ivFrontPlace = null;
    target.ivIdentityFront = null;
    target.ivCartFrontDel = null;
    target.ivBehindPlace = null;
    target.ivIdentityBehind = null;
    target.ivBehindDel = null;
    target.ivDefault = null;

    // Removing each listener stops the views from calling into an activity that may be destroyed;
    // it relies on the constructor having set all nine fields.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755198.setOnClickListener(null);
    view2131755198 = null;
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755200.setOnClickListener(null);
    view2131755200 = null;
    view2131755201.setOnClickListener(null);
    view2131755201 = null;
    view2131755202.setOnClickListener(null);
    view2131755202 = null;
    view2131755203.setOnClickListener(null);
    view2131755203 = null;
    view2131755204.setOnClickListener(null);
    view2131755204 = null;
    view2131755185.setOnClickListener(null);
    view2131755185 = null;
  }
}
