/*
 * Finds NoCanUseAddressFragment's address list, empty-state container, message text and icon by id
 * in the inflated view and stores them in the fragment's fields; unbind sets all four back to
 * null. The layout must contain all four ids with matching view types, or binding fails before the
 * fragment's setup code runs.
 */
package com.peltaza.androidapp.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class NoCanUseAddressFragment_ViewBinding implements Unbinder {
    private NoCanUseAddressFragment target;

    @UiThread
    public NoCanUseAddressFragment_ViewBinding(NoCanUseAddressFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has a different
        // type.
        target.recvOrderAddress = Utils.findRequiredViewAsType(source, R.id.recv_order_address, "field 'recvOrderAddress'", RecyclerView.class);
        target.llEmpyt = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpyt'", LinearLayout.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_mesg, "field 'tvMsg'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoCanUseAddressFragment target = this.target;
        // Calling unbind a second time throws, because target is set to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recvOrderAddress = null;
        target.llEmpyt = null;
        target.tvMsg = null;
        target.ivEmpty = null;
    }
}
