/*
 * Stores IdeaFeedBackActivity's title, feedback-type group and message input, all found under the
 * given root. It gives the back and submit views debouncing listeners that forward the clicked
 * view to onViewClicked. The two click-only views are kept in private fields so that unbind can
 * remove their listeners after clearing the activity's fields.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Binds IdeaFeedBackActivity's views and routes the back and submit clicks to onViewClicked.
 * unbind may be called only once.
 */
public class IdeaFeedBackActivity_ViewBinding implements Unbinder {
  private IdeaFeedBackActivity target;

  private View ivBackView;

  private View tvFeedbackSubmitView;

  @UiThread
  public IdeaFeedBackActivity_ViewBinding(IdeaFeedBackActivity target) {
    // The decor view is the lookup root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdeaFeedBackActivity_ViewBinding(final IdeaFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A layout without a RadioGroup at this id fails here with the quoted description, not later
    // in submit.
    target.rgFeedbackType = Utils.findRequiredViewAsType(source, R.id.rg_feedback_type, "field 'rgFeedbackType'", RadioGroup.class);
    target.etFeedbackMsg = Utils.findRequiredViewAsType(source, R.id.et_feedback_msg, "field 'etFeedbackMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_submit, "method 'onViewClicked'");
    tvFeedbackSubmitView = view;
    // A second tap that lands before the main thread re-enables clicks is ignored, so a quick
    // double tap on submit reaches onViewClicked once.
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
    IdeaFeedBackActivity target = this.target;
    // A null target marks an instance that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rgFeedbackType = null;
    target.etFeedbackMsg = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFeedbackSubmitView.setOnClickListener(null);
    tvFeedbackSubmitView = null;
  }
}
