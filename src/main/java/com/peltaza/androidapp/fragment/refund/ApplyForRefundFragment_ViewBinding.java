/*
 * Fills ApplyForRefundFragment's mRv and mPtrFrame with views looked up by id in a root view, and
 * clears them again in unbind.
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

public class ApplyForRefundFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private ApplyForRefundFragment target;

    @UiThread
    public ApplyForRefundFragment_ViewBinding(ApplyForRefundFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has the wrong type; the field name goes into the
        // message.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyForRefundFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mPtrFrame = null;
    }
}
