/*
 * Links ContactMeActivity's annotated fields to views in its layout and sends taps on its five
 * clickable views to onViewClicked; unbind reverses every step. Each clickable view is kept in a
 * private field so its listener can be removed later. The target field also serves as the guard
 * that lets unbind run only once.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class ContactMeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs.
   */
  private ContactMeActivity target;

  private View ivBackView;

  private View contactQqView;

  private View contactTelView;

  private View contactWxView;

  @UiThread
  public ContactMeActivity_ViewBinding(ContactMeActivity target) {
    // Searches the activity's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactMeActivity_ViewBinding(ContactMeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names both the field and the method that
    // need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each tap goes through a debouncing listener, which ignores a tap that comes right after
    // another, and then reaches the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The three contact items follow the same steps: find the view, cast it into the activity's
    // field, remember it, and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_contact_qq, "field 'tvContactQq' and method 'onViewClicked'");
    target.tvContactQq = Utils.castView(view, R.id.tv_contact_qq, "field 'tvContactQq'", TextView.class);
    contactQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_tel, "field 'tvContactTel' and method 'onViewClicked'");
    target.tvContactTel = Utils.castView(view, R.id.tv_contact_tel, "field 'tvContactTel'", TextView.class);
    contactTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_wx, "field 'tvContactWx' and method 'onViewClicked'");
    target.tvContactWx = Utils.castView(view, R.id.tv_contact_wx, "field 'tvContactWx'", TextView.class);
    contactWxView = view;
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
    ContactMeActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views of its old layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvContactQq = null;
    target.tvContactTel = null;
    target.tvContactWx = null;

    // Each listener holds the target, so removing the listeners ends the views' hold on the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    contactQqView.setOnClickListener(null);
    contactQqView = null;
    contactTelView.setOnClickListener(null);
    contactTelView = null;
    contactWxView.setOnClickListener(null);
    contactWxView = null;
  }
}
