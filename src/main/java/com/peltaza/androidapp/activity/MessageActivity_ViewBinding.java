/*
 * Binds MessageActivity's views and click handling by looking each view up by id under a root view
 * and writing it into the activity's fields. The constructor does every lookup at once, and an id
 * missing from the layout makes findRequiredView throw, so the layout and the activity's fields
 * must stay in step. The back button and both message rows (system and order) share one handler,
 * onViewClicked, which has to tell them apart by view id. unbind reverses all of this and may run
 * only once per binding.
 */
package com.peltaza.androidapp.activity;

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

/**
 * 消息
 */

public class MessageActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, which is how a
     * second call is detected.
     */
    private MessageActivity target;
    /**
     * Holds the back button, and the two fields below hold the system and order rows, so unbind
     * can detach their click listeners.
     */
    private View view2131689662;
    private View view2131689671;
    private View view2131689675;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Without an explicit root the whole window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131689662 = view;
        // The debouncing listener ignores a click that arrives right after another, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMsgSys = Utils.findRequiredViewAsType(source, R.id.iv_msg_sys, "field 'ivMsgSys'", ImageView.class);
        target.tvMsgTitleSys = Utils.findRequiredViewAsType(source, R.id.tv_msg_title_sys, "field 'tvMsgTitleSys'", TextView.class);
        target.tvMsgTimeSys = Utils.findRequiredViewAsType(source, R.id.tv_msg_time_sys, "field 'tvMsgTimeSys'", TextView.class);
        target.tvMsgContentSys = Utils.findRequiredViewAsType(source, R.id.tv_msg_content_sys, "field 'tvMsgContentSys'", TextView.class);
        // The row is both a field and a click target, so it is fetched as a plain View first, cast
        // for the field, then given a listener.
        view = Utils.findRequiredView(source, R.id.rl_msg_sys, "field 'rlMsgSys' and method 'onViewClicked'");
        target.rlMsgSys = Utils.castView(view, R.id.rl_msg_sys, "field 'rlMsgSys'", RelativeLayout.class);
        view2131689671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMsgOrder = Utils.findRequiredViewAsType(source, R.id.iv_msg_order, "field 'ivMsgOrder'", ImageView.class);
        target.tvMsgTitleOrder = Utils.findRequiredViewAsType(source, R.id.tv_msg_title_order, "field 'tvMsgTitleOrder'", TextView.class);
        target.tvMsgTimeOrder = Utils.findRequiredViewAsType(source, R.id.tv_msg_time_order, "field 'tvMsgTimeOrder'", TextView.class);
        target.tvMsgContentOrder = Utils.findRequiredViewAsType(source, R.id.tv_msg_content_order, "field 'tvMsgContentOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_msg_order, "field 'rlMsgOrder' and method 'onViewClicked'");
        target.rlMsgOrder = Utils.castView(view, R.id.rl_msg_order, "field 'rlMsgOrder'", RelativeLayout.class);
        view2131689675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivMsgSys = null;
        target.tvMsgTitleSys = null;
        target.tvMsgTimeSys = null;
        target.tvMsgContentSys = null;
        target.rlMsgSys = null;
        target.ivMsgOrder = null;
        target.tvMsgTitleOrder = null;
        target.tvMsgTimeOrder = null;
        target.tvMsgContentOrder = null;
        target.rlMsgOrder = null;

        // Each listener captures the activity, so it is detached from its view before the stored
        // view reference is dropped.
        view2131689662.setOnClickListener(null);
        view2131689662 = null;
        view2131689671.setOnClickListener(null);
        view2131689671 = null;
        view2131689675.setOnClickListener(null);
        view2131689675 = null;
    }
}
