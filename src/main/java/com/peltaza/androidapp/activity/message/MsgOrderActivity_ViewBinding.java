/*
 * Connects MsgOrderActivity's fields to views found by id under a root view and routes clicks on
 * the back icon to onViewClicked. unbind reverses this, and a second call throws.
 */
package com.peltaza.androidapp.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MsgOrderActivity_ViewBinding implements Unbinder {
    private MsgOrderActivity target;

    private View ivBackView;

    @UiThread
    public MsgOrderActivity_ViewBinding(MsgOrderActivity target) {
        // Uses the window's decor view as the root, so all four ids must exist in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgOrderActivity_ViewBinding(final MsgOrderActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can remove the click listener after the field on the target has been
        // cleared.
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgOrderActivity target = this.target;
        // Nulling target first makes a repeated unbind fail here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.mRv = null;
        target.mPtrFrame = null;

        // Detaches the listener so the view no longer holds the anonymous class that refers to the
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
