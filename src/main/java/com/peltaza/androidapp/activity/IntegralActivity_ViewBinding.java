/*
 * Connects IntegralActivity to its views: the constructor looks up each required id in a source
 * view, casts it into the matching field, and for six ids installs a debounced click listener that
 * forwards the clicked view to onViewClicked. Views that carry a listener are also kept in fields
 * here so that unbind can detach their listeners. unbind clears every field it set along with the
 * listeners, and it may be called only once.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private IntegralActivity target;

  /**
   * Views holding click listeners, kept so unbind can remove each listener and then drop the
   * reference.
   */
  private View ivBackView;
  private View ivCalendarView;
  private View tvSignImmediateView;
  private View tvIntegralRecordView;
  private View tvIntegralRuleView;
  private View rlSignRemindView;

  /**
   * Binds against the activity's decor view, so the layout must already be set before this runs.
   */
  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not of the given type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // For a view with both a field and a click handler, the view is fetched once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, then
    // calls doClick, which hands the view to onViewClicked so it can switch on getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'mIvCalendar' and method 'onViewClicked'");
    target.mIvCalendar = Utils.castView(view, R.id.iv_calendar, "field 'mIvCalendar'", ImageView.class);
    ivCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mRlNoSign = Utils.findRequiredViewAsType(source, R.id.rl_no_sign, "field 'mRlNoSign'", RelativeLayout.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mTvSerialSign = Utils.findRequiredViewAsType(source, R.id.tv_serial_sign, "field 'mTvSerialSign'", TextView.class);
    target.mTvSerialSignNotice = Utils.findRequiredViewAsType(source, R.id.tv_serial_sign_notice, "field 'mTvSerialSignNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_immediate, "field 'mTvSignImmediate' and method 'onViewClicked'");
    target.mTvSignImmediate = Utils.castView(view, R.id.tv_sign_immediate, "field 'mTvSignImmediate'", TextView.class);
    tvSignImmediateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_record, "field 'mTvIntegralRecord' and method 'onViewClicked'");
    target.mTvIntegralRecord = Utils.castView(view, R.id.tv_integral_record, "field 'mTvIntegralRecord'", TextView.class);
    tvIntegralRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_rule, "field 'mTvIntegralRule' and method 'onViewClicked'");
    target.mTvIntegralRule = Utils.castView(view, R.id.tv_integral_rule, "field 'mTvIntegralRule'", TextView.class);
    tvIntegralRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_sign_remind has only a click handler and no field, so it is looked up with
    // findRequiredView and kept only in rlSignRemindView.
    view = Utils.findRequiredView(source, R.id.rl_sign_remind, "method 'onViewClicked'");
    rlSignRemindView = view;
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
    IntegralActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails here instead of
    // running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's field references are released so the views are not held after unbinding.
    target.mTvTitle = null;
    target.mRv = null;
    target.mIvBack = null;
    target.mIvCalendar = null;
    target.mTvIntegral = null;
    target.mRlNoSign = null;
    target.mIvSign = null;
    target.mTvSerialSign = null;
    target.mTvSerialSignNotice = null;
    target.mTvSignImmediate = null;
    target.mTvIntegralRecord = null;
    target.mTvIntegralRule = null;

    // Each listener is removed before its reference is dropped; the views are not otherwise
    // changed.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCalendarView.setOnClickListener(null);
    ivCalendarView = null;
    tvSignImmediateView.setOnClickListener(null);
    tvSignImmediateView = null;
    tvIntegralRecordView.setOnClickListener(null);
    tvIntegralRecordView = null;
    tvIntegralRuleView.setOnClickListener(null);
    tvIntegralRuleView = null;
    rlSignRemindView.setOnClickListener(null);
    rlSignRemindView = null;
  }
}
