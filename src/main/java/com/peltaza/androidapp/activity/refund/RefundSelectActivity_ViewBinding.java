/*
 * Binds RefundSelectActivity's fields to views under a source view and routes clicks on five of
 * them to onViewClicked. The constructor finds each id and casts it to the field's type. For the
 * back icon, the product row and the three type buttons, it also sets a debouncing listener and
 * keeps the view so unbind can detach it later. unbind clears the target first, so a second call
 * throws; it then nulls every field and removes every listener.
 */
package com.peltaza.androidapp.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class RefundSelectActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    private RefundSelectActivity target;

    /**
     * Views carrying listeners. Each is set once in the constructor and read only by unbind.
     */
    private View ivBackClick;
    private View rlGoodClick;
    private View tvRefundApplyClick;
    private View tvRefundRetrunClick;
    private View tvRefundApplyRetrunClick;

    @UiThread
    public RefundSelectActivity_ViewBinding(RefundSelectActivity target) {
        // The decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundSelectActivity_ViewBinding(final RefundSelectActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming this field and method, if the layout lacks iv_back. Each required lookup
        // below behaves the same way for its own id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivGoodIc = Utils.findRequiredViewAsType(source, R.id.iv_good_ic, "field 'ivGoodIc'", ImageView.class);
        target.tvGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'tvGoodDesc'", TextView.class);
        target.tvGoodSku = Utils.findRequiredViewAsType(source, R.id.tv_good_sku, "field 'tvGoodSku'", TextView.class);
        // rl_good gets a listener even though onViewClicked takes no action for it.
        view = Utils.findRequiredView(source, R.id.rl_good, "field 'rlGood' and method 'onViewClicked'");
        target.rlGood = Utils.castView(view, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
        rlGoodClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund_apply, "field 'tvRefundApply' and method 'onViewClicked'");
        target.tvRefundApply = Utils.castView(view, R.id.tv_refund_apply, "field 'tvRefundApply'", TextView.class);
        tvRefundApplyClick = view;
        // All three type buttons share onViewClicked, which picks afterSaleType from the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund_retrun, "field 'tvRefundRetrun' and method 'onViewClicked'");
        target.tvRefundRetrun = Utils.castView(view, R.id.tv_refund_retrun, "field 'tvRefundRetrun'", TextView.class);
        tvRefundRetrunClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund_apply_retrun, "field 'tvRefundApplyRetrun' and method 'onViewClicked'");
        target.tvRefundApplyRetrun = Utils.castView(view, R.id.tv_refund_apply_retrun, "field 'tvRefundApplyRetrun'", TextView.class);
        tvRefundApplyRetrunClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundSelectActivity target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivGoodIc = null;
        target.tvGoodDesc = null;
        target.tvGoodSku = null;
        target.rlGood = null;
        target.tvRefundApply = null;
        target.tvRefundRetrun = null;
        target.tvRefundApplyRetrun = null;

        // Detaching the listeners stops the stored views from calling onViewClicked after the
        // binding is released.
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        rlGoodClick.setOnClickListener(null);
        rlGoodClick = null;
        tvRefundApplyClick.setOnClickListener(null);
        tvRefundApplyClick = null;
        tvRefundRetrunClick.setOnClickListener(null);
        tvRefundRetrunClick = null;
        tvRefundApplyRetrunClick.setOnClickListener(null);
        tvRefundApplyRetrunClick = null;
    }
}
