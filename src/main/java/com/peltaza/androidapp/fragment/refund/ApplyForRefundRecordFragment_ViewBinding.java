/*
 * Fills ApplyForRefundRecordFragment's mRv and mPtrFrame with views found by id in a root view,
 * and clears them in unbind.
 */
package com.peltaza.androidapp.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ApplyForRefundRecordFragment_ViewBinding implements Unbinder {
    /**
     * Set at construction and nulled by unbind, which marks the bindings as cleared.
     */
    private ApplyForRefundRecordFragment target;

    @UiThread
    public ApplyForRefundRecordFragment_ViewBinding(ApplyForRefundRecordFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the message names the field.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyForRefundRecordFragment target = this.target;
        // Calling unbind twice throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mPtrFrame = null;
    }
}
