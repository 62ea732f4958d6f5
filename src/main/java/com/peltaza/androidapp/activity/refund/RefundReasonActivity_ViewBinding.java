/*
 * Connects RefundReasonActivity's annotated fields to views in a layout, routes clicks to its
 * onViewClicked, and undoes both in unbind. The constructor looks up each id under the source
 * view, casts it to the field's type and stores it. For the back icon and rows ll_1 to ll_6 it
 * also sets a debouncing click listener and keeps the view in a private field. unbind needs those
 * kept views to remove the listeners, and it may run only once per binding.
 */
package com.peltaza.androidapp.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class RefundReasonActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind clears it, which is how a second unbind is
     * detected.
     */
    private RefundReasonActivity target;

    /**
     * Views holding click listeners, kept so unbind can detach them. ll_1 has no activity field
     * and is reachable only through ll1Click.
     */
    private View ivBackClick;
    private View ll2Click;
    private View ll3Click;
    private View ll4Click;
    private View ll5Click;
    private View ll6Click;
    private View ll1Click;

    @UiThread
    public RefundReasonActivity_ViewBinding(RefundReasonActivity target) {
        // Uses the window's decor view as the search root, so every id must lie inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundReasonActivity_ViewBinding(final RefundReasonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, using the description string to name the field and method, when
        // the id is not under source. A layout lacking any of these ids therefore fails at binding
        // time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackClick = view;
        // Each listener forwards the clicked view to onViewClicked, which tells the rows apart by
        // id. The debouncing base class filters rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers are only looked up and cast. The cast fails if a view is
        // not of the declared type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_2, "field 'mLl2' and method 'onViewClicked'");
        target.mLl2 = Utils.castView(view, R.id.ll_2, "field 'mLl2'", LinearLayout.class);
        ll2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_3, "field 'mLl3' and method 'onViewClicked'");
        target.mLl3 = Utils.castView(view, R.id.ll_3, "field 'mLl3'", LinearLayout.class);
        ll3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
        target.mIv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'mIv4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_4, "field 'mLl4' and method 'onViewClicked'");
        target.mLl4 = Utils.castView(view, R.id.ll_4, "field 'mLl4'", LinearLayout.class);
        ll4Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'mTv5'", TextView.class);
        target.mIv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'mIv5'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_5, "field 'mLl5' and method 'onViewClicked'");
        target.mLl5 = Utils.castView(view, R.id.ll_5, "field 'mLl5'", LinearLayout.class);
        ll5Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'mTv6'", TextView.class);
        target.mIv6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'mIv6'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_6, "field 'mLl6' and method 'onViewClicked'");
        target.mLl6 = Utils.castView(view, R.id.ll_6, "field 'mLl6'", LinearLayout.class);
        ll6Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Row 1 gets a listener but no field, because the activity binds no LinearLayout for ll_1.
        // Its description therefore names only the method.
        view = Utils.findRequiredView(source, R.id.ll_1, "method 'onViewClicked'");
        ll1Click = view;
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
        RefundReasonActivity target = this.target;
        // Nulling target before clearing the fields makes any later unbind throw here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTv1 = null;
        target.mIv1 = null;
        target.mTv2 = null;
        target.mIv2 = null;
        target.mLl2 = null;
        target.mTv3 = null;
        target.mIv3 = null;
        target.mLl3 = null;
        target.mTv4 = null;
        target.mIv4 = null;
        target.mLl4 = null;
        target.mTv5 = null;
        target.mIv5 = null;
        target.mLl5 = null;
        target.mTv6 = null;
        target.mIv6 = null;
        target.mLl6 = null;

        // Removes each listener so the views no longer call into the activity, then drops the
        // stored reference.
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        ll2Click.setOnClickListener(null);
        ll2Click = null;
        ll3Click.setOnClickListener(null);
        ll3Click = null;
        ll4Click.setOnClickListener(null);
        ll4Click = null;
        ll5Click.setOnClickListener(null);
        ll5Click = null;
        ll6Click.setOnClickListener(null);
        ll6Click = null;
        ll1Click.setOnClickListener(null);
        ll1Click = null;
    }
}
