/*
 * Looks up FragmentAllOrder's list and pull-to-refresh views by id in the inflated layout, stores
 * them in its fields, and clears those fields again on unbind.
 */
package com.peltaza.androidapp.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FragmentAllOrder_ViewBinding implements Unbinder {
    private FragmentAllOrder target;

    @UiThread
    public FragmentAllOrder_ViewBinding(FragmentAllOrder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must provide both views.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAllOrder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mPtrFrame = null;
    }
}
