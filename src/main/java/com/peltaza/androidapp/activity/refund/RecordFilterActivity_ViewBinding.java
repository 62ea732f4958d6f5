/*
 * Binds RecordFilterActivity's seven @BindView fields from a source view and forwards clicks on
 * the back icon and the search-cancel text to its onViewClicked(View). The two clickable views are
 * kept in fields so unbind() can remove their listeners after nulling the activity's fields.
 * unbind() may run only once, because the cleared target makes a second call throw.
 */
package com.peltaza.androidapp.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecordFilterActivity_ViewBinding implements Unbinder {
  private RecordFilterActivity target;

  private View view2131755209;

  private View view2131755475;

  @UiThread
  public RecordFilterActivity_ViewBinding(RecordFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordFilterActivity_ViewBinding(final RecordFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent; the description string names the field and handler
    // for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtRefundSearch = Utils.findRequiredViewAsType(source, R.id.et_refund_search, "field 'mEtRefundSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_search_cancel, "field 'mTvRefundSearchCancel' and method 'onViewClicked'");
    target.mTvRefundSearchCancel = Utils.castView(view, R.id.tv_refund_search_cancel, "field 'mTvRefundSearchCancel'", TextView.class);
    view2131755475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three get no listener; the activity sets them up itself in initData and setShowData.
    target.mLlSerachTitle = Utils.findRequiredViewAsType(source, R.id.ll_serach_title, "field 'mLlSerachTitle'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled.
    RecordFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtRefundSearch = null;
    target.mTvRefundSearchCancel = null;
    target.mLlSerachTitle = null;
    target.mRv = null;
    target.mPtrFrame = null;

    // Detaches the listeners, which capture the activity, so the views no longer reach it after
    // unbinding.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755475.setOnClickListener(null);
    view2131755475 = null;
  }
}
