/*
 * Binds the views of a return-and-refund layout into fields of ReturnRefundActivity using
 * ButterKnife, and sends clicks from fourteen of those views to the activity's single
 * onViewClicked method. The two-argument constructor does every lookup under a given root view;
 * the one-argument form passes the activity window's decor view as that root. Each clickable view
 * is also kept in this binding's own fields so that unbind can later detach its listener. The
 * expected order is construct, then unbind exactly once, since a second unbind throws.
 */
package com.peltaza.androidapp.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

/**
 * Implements Unbinder so the activity can release every bound view reference, and every click
 * listener installed here, through one call.
 */
public class ReturnRefundActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bound views; it is non-null from construction until unbind,
     * which sets it to null and later treats that null as the sign that bindings were already
     * cleared.
     */
    private ReturnRefundActivity target;

    /**
     * Raw references to each view that got a click listener, kept here so unbind can clear those
     * listeners after the activity's own fields have been nulled.
     */
    private View ivBack;
    private View llRefundReason;
    private View ivSubtract1;
    private View ivAdd1;
    private View tvRefundStandard;
    private View tvRefundSubmit;
    private View llUploadImg1;
    private View llUploadImg2;
    private View llUploadImg3;
    private View llUploadImg4;
    private View llUploadImg5;
    private View llUploadImg6;
    private View llUploadImg7;
    private View llUploadImg8;

    /**
     * Searches the activity's whole window by using its decor view as the root, so the activity
     * must already have its content view set or the required lookups below fail.
     */
    @UiThread
    public ReturnRefundActivity_ViewBinding(ReturnRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each view by id under source, assigns it to the matching activity field and, for
     * clickable views, installs a listener; a missing id or wrong widget type makes ButterKnife
     * throw with the quoted field description in its message, so the layout ids and these calls
     * must stay in step.
     */
    @UiThread
    public ReturnRefundActivity_ViewBinding(final ReturnRefundActivity target, View source) {
        // Stored so unbind can reach the activity later, while the listeners below capture it
        // through the final parameter instead.
        this.target = target;

        // One local reused for every view that both fills a field and takes a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView before assigning it, so
        // changing the widget type in the layout fails here rather than at first use.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBack = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap on back yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same onViewClicked, so that
                // method must tell the clicked view apart by its id; a new clickable view added
                // here also needs a matching case there.
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and type-checked in one step and are not kept in
        // this binding, since unbind has no listener to clear for them.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvGoodIc = Utils.findRequiredViewAsType(source, R.id.iv_good_ic, "field 'mIvGoodIc'", ImageView.class);
        target.mTvGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'mTvGoodDesc'", TextView.class);
        target.mTvGoodSku = Utils.findRequiredViewAsType(source, R.id.tv_good_sku, "field 'mTvGoodSku'", TextView.class);
        target.mRlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'mRlGood'", RelativeLayout.class);
        // The refund reason row is bound as a LinearLayout and its clicks also go to
        // onViewClicked; a different container type in the layout would fail the cast.
        view = Utils.findRequiredView(source, R.id.ll_refund_reason, "field 'mLlRefundReason' and method 'onViewClicked'");
        target.mLlRefundReason = Utils.castView(view, R.id.ll_refund_reason, "field 'mLlRefundReason'", LinearLayout.class);
        llRefundReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The minus and plus icons around tv_count1 both report to onViewClicked, so any change to
        // the count happens there; the count text itself is only bound.
        view = Utils.findRequiredView(source, R.id.iv_subtract1, "field 'mIvSubtract1' and method 'onViewClicked'");
        target.mIvSubtract1 = Utils.castView(view, R.id.iv_subtract1, "field 'mIvSubtract1'", ImageView.class);
        ivSubtract1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'mTvCount1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add1, "field 'mIvAdd1' and method 'onViewClicked'");
        target.mIvAdd1 = Utils.castView(view, R.id.iv_add1, "field 'mIvAdd1'", ImageView.class);
        ivAdd1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlRefundNumber = Utils.findRequiredViewAsType(source, R.id.ll_refund_number, "field 'mLlRefundNumber'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_refund_standard, "field 'mTvRefundStandard' and method 'onViewClicked'");
        target.mTvRefundStandard = Utils.castView(view, R.id.tv_refund_standard, "field 'mTvRefundStandard'", TextView.class);
        tvRefundStandard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'mTvRefundMoney'", TextView.class);
        // Only the RecyclerView reference is bound here; its adapter and layout manager are left
        // to the activity.
        target.mRecvRefundIc = Utils.findRequiredViewAsType(source, R.id.recv_refund_ic, "field 'mRecvRefundIc'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_refund_submit, "field 'mTvRefundSubmit' and method 'onViewClicked'");
        target.mTvRefundSubmit = Utils.castView(view, R.id.tv_refund_submit, "field 'mTvRefundSubmit'", TextView.class);
        tvRefundSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This field has no m prefix, unlike the others, and unbind clears it under that same
        // name.
        target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
        target.mTvRefundState1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state1, "field 'mTvRefundState1'", TextView.class);
        target.mTvRefundState2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state2, "field 'mTvRefundState2'", TextView.class);
        target.mTvRefundState3 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state3, "field 'mTvRefundState3'", TextView.class);
        target.mTvRefundState4 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state4, "field 'mTvRefundState4'", TextView.class);
        target.mTvRefundFun1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun1, "field 'mTvRefundFun1'", TextView.class);
        // The eight upload-image containers from here on are each bound and wired the same way,
        // interleaved with the tv_refund_fun texts and, for the fifth to eighth, the matching
        // tv_refund_state texts.
        view = Utils.findRequiredView(source, R.id.ll_upload_img1, "field 'mLlUploadImg1' and method 'onViewClicked'");
        target.mLlUploadImg1 = Utils.castView(view, R.id.ll_upload_img1, "field 'mLlUploadImg1'", LinearLayout.class);
        llUploadImg1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundFun2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun2, "field 'mTvRefundFun2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_img2, "field 'mLlUploadImg2' and method 'onViewClicked'");
        target.mLlUploadImg2 = Utils.castView(view, R.id.ll_upload_img2, "field 'mLlUploadImg2'", LinearLayout.class);
        llUploadImg2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundFun3 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun3, "field 'mTvRefundFun3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_img3, "field 'mLlUploadImg3' and method 'onViewClicked'");
        target.mLlUploadImg3 = Utils.castView(view, R.id.ll_upload_img3, "field 'mLlUploadImg3'", LinearLayout.class);
        llUploadImg3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundFun4 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun4, "field 'mTvRefundFun4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_img4, "field 'mLlUploadImg4' and method 'onViewClicked'");
        target.mLlUploadImg4 = Utils.castView(view, R.id.ll_upload_img4, "field 'mLlUploadImg4'", LinearLayout.class);
        llUploadImg4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundFun5 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun5, "field 'mTvRefundFun5'", TextView.class);
        target.mTvRefundState5 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state5, "field 'mTvRefundState5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_img5, "field 'mLlUploadImg5' and method 'onViewClicked'");
        target.mLlUploadImg5 = Utils.castView(view, R.id.ll_upload_img5, "field 'mLlUploadImg5'", LinearLayout.class);
        llUploadImg5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundFun6 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun6, "field 'mTvRefundFun6'", TextView.class);
        target.mTvRefundState6 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state6, "field 'mTvRefundState6'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_img6, "field 'mLlUploadImg6' and method 'onViewClicked'");
        target.mLlUploadImg6 = Utils.castView(view, R.id.ll_upload_img6, "field 'mLlUploadImg6'", LinearLayout.class);
        llUploadImg6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundFun7 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun7, "field 'mTvRefundFun7'", TextView.class);
        target.mTvRefundState7 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state7, "field 'mTvRefundState7'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_img7, "field 'mLlUploadImg7' and method 'onViewClicked'");
        target.mLlUploadImg7 = Utils.castView(view, R.id.ll_upload_img7, "field 'mLlUploadImg7'", LinearLayout.class);
        llUploadImg7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRefundFun8 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun8, "field 'mTvRefundFun8'", TextView.class);
        target.mTvRefundState8 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state8, "field 'mTvRefundState8'", TextView.class);
        // The last clickable view; with it there are fourteen listeners in all, matching the
        // fourteen View fields that unbind clears.
        view = Utils.findRequiredView(source, R.id.ll_upload_img8, "field 'mLlUploadImg8' and method 'onViewClicked'");
        target.mLlUploadImg8 = Utils.castView(view, R.id.ll_upload_img8, "field 'mLlUploadImg8'", LinearLayout.class);
        llUploadImg8 = view;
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
        // Copied into a local so the rest of the method keeps the activity after this.target is
        // set to null.
        ReturnRefundActivity target = this.target;
        // A second unbind finds target null and throws here, before reaching the View fields
        // below, which the first call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view work so any later call is stopped by the check above.
        this.target = null;

        // Nulls every field the constructor set, the non-clickable ones included, so the activity
        // holds no views from this layout after unbinding.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvGoodIc = null;
        target.mTvGoodDesc = null;
        target.mTvGoodSku = null;
        target.mRlGood = null;
        target.mLlRefundReason = null;
        target.mIvSubtract1 = null;
        target.mTvCount1 = null;
        target.mIvAdd1 = null;
        target.mLlRefundNumber = null;
        target.mTvRefundStandard = null;
        target.mTvRefundMoney = null;
        target.mRecvRefundIc = null;
        target.mTvRefundSubmit = null;
        target.tvRefundType = null;
        target.mTvRefundState1 = null;
        target.mTvRefundState2 = null;
        target.mTvRefundState3 = null;
        target.mTvRefundState4 = null;
        target.mTvRefundFun1 = null;
        target.mLlUploadImg1 = null;
        target.mTvRefundFun2 = null;
        target.mLlUploadImg2 = null;
        target.mTvRefundFun3 = null;
        target.mLlUploadImg3 = null;
        target.mTvRefundFun4 = null;
        target.mLlUploadImg4 = null;
        target.mTvRefundFun5 = null;
        target.mTvRefundState5 = null;
        target.mLlUploadImg5 = null;
        target.mTvRefundFun6 = null;
        target.mTvRefundState6 = null;
        target.mLlUploadImg6 = null;
        target.mTvRefundFun7 = null;
        target.mTvRefundState7 = null;
        target.mLlUploadImg7 = null;
        target.mTvRefundFun8 = null;
        target.mTvRefundState8 = null;
        target.mLlUploadImg8 = null;

        // Each anonymous DebouncingOnClickListener captured the activity, so removing the
        // listeners stops a view that outlives the activity from keeping it reachable; these calls
        // rely on the constructor having set every one of these fields.
        ivBack.setOnClickListener(null);
        ivBack = null;
        llRefundReason.setOnClickListener(null);
        llRefundReason = null;
        ivSubtract1.setOnClickListener(null);
        ivSubtract1 = null;
        ivAdd1.setOnClickListener(null);
        ivAdd1 = null;
        tvRefundStandard.setOnClickListener(null);
        tvRefundStandard = null;
        tvRefundSubmit.setOnClickListener(null);
        tvRefundSubmit = null;
        llUploadImg1.setOnClickListener(null);
        llUploadImg1 = null;
        llUploadImg2.setOnClickListener(null);
        llUploadImg2 = null;
        llUploadImg3.setOnClickListener(null);
        llUploadImg3 = null;
        llUploadImg4.setOnClickListener(null);
        llUploadImg4 = null;
        llUploadImg5.setOnClickListener(null);
        llUploadImg5 = null;
        llUploadImg6.setOnClickListener(null);
        llUploadImg6 = null;
        llUploadImg7.setOnClickListener(null);
        llUploadImg7 = null;
        // With the last listener removed and the field nulled, this binding holds no views and no
        // activity, and a further unbind throws at the check above.
        llUploadImg8.setOnClickListener(null);
        llUploadImg8 = null;
    }
}
