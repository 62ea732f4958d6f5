/*
 * Connects MsgWebActivity's fields to views found by id under a root view and routes back-icon
 * clicks to onViewClicked. unbind releases those references once, and a second call throws.
 */
package com.peltaza.androidapp.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class MsgWebActivity_ViewBinding implements Unbinder {
    private MsgWebActivity target;

    private View ivBackView;

    @UiThread
    public MsgWebActivity_ViewBinding(MsgWebActivity target) {
        // Uses the window's decor view as the search root for all three ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgWebActivity_ViewBinding(final MsgWebActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Saved so that unbind can remove the listener it sets below.
        ivBackView = view;
        // The debouncing wrapper ignores a click that comes too soon after another, so a double
        // tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.wvMsg = Utils.findRequiredViewAsType(source, R.id.wv_msg, "field 'wvMsg'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgWebActivity target = this.target;
        // Because target is nulled just below, a repeated unbind fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.wvMsg = null;

        // Dropping the listener releases the anonymous class that still refers to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
