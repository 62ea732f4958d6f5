/*
 * Connects PaySuccessActivity to its layout by finding nine required views under a root view and
 * assigning them to the activity's fields. The back icon and the order-detail text both get a
 * click listener that calls the same onViewClicked(View), which tells them apart by id. All
 * binding is done in the constructor, so it must run after the content view exists; unbind()
 * undoes it exactly once.
 */
package com.peltaza.androidapp.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which nulls it first so that any later call
     * throws.
     */
    private PaySuccessActivity target;

    /**
     * Held so unbind() can detach the listener from this view; the other bound views have no
     * listeners and need no such handle.
     */
    private View ivBackView;
    private View tvSeeOrderDetailView;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not an ImageView; the description string goes into that message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvPayStatus = Utils.findRequiredViewAsType(source, R.id.iv_pay_status, "field 'mIvPayStatus'", ImageView.class);
        target.mLlPayResultOffline = Utils.findRequiredViewAsType(source, R.id.ll_pay_result_offline, "field 'mLlPayResultOffline'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_see_order_detail, "field 'mTvSeeOrderDetail' and method 'onViewClicked'");
        target.mTvSeeOrderDetail = Utils.castView(view, R.id.tv_see_order_detail, "field 'mTvSeeOrderDetail'", TextView.class);
        tvSeeOrderDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlPayResultOnline = Utils.findRequiredViewAsType(source, R.id.ll_pay_result_online, "field 'mLlPayResultOnline'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mLlGuessLike = Utils.findRequiredViewAsType(source, R.id.ll_guess_like, "field 'mLlGuessLike'", LinearLayout.class);
        target.mLayoutCartNoProduct = Utils.findRequiredViewAsType(source, R.id.layout_cart_no_product, "field 'mLayoutCartNoProduct'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated unbind fails at the check above instead of
        // calling into already-nulled listener views.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvPayStatus = null;
        target.mLlPayResultOffline = null;
        target.mTvSeeOrderDetail = null;
        target.mLlPayResultOnline = null;
        target.mRv = null;
        target.mLlGuessLike = null;
        target.mLayoutCartNoProduct = null;

        // Removing the listeners drops the anonymous objects that hold the activity, so these
        // views no longer keep it reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSeeOrderDetailView.setOnClickListener(null);
        tvSeeOrderDetailView = null;
    }
}
