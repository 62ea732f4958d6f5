/*
 * Binds the fragment's three view fields by id from the inflated root view and clears them again
 * in unbind. findRequiredViewAsType fails when an id is absent or the view has another type,
 * quoting the field description in its message.
 */
package com.peltaza.androidapp.fragment.secking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.CountdownView;

public class SeckingFragment_ViewBinding implements Unbinder {
    private SeckingFragment target;

    @UiThread
    public SeckingFragment_ViewBinding(SeckingFragment target, View source) {
        this.target = target;

        target.recvSecking = Utils.findRequiredViewAsType(source, R.id.recv_secking, "field 'recvSecking'", RecyclerView.class);
        target.tvSeckingState = Utils.findRequiredViewAsType(source, R.id.tv_secking_state, "field 'tvSeckingState'", TextView.class);
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.cdv_secking, "field 'countdownView'", CountdownView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeckingFragment target = this.target;
        // Unbinding works once; target is cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recvSecking = null;
        target.tvSeckingState = null;
        target.countdownView = null;
    }
}
