/*
 * Connects PayOffLineActivity to its layout by finding five required views under a root view and
 * storing them in the activity's fields. Clicks on the back icon and on the pay-confirm text both
 * go to the activity's single onViewClicked(View). All binding happens in the constructor, so the
 * layout must already exist when it runs; unbind() undoes it once.
 */
package com.peltaza.androidapp.activity.order;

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

public class PayOffLineActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind call is detected and rejected.
     */
    private PayOffLineActivity target;

    /**
     * Kept only so unbind() can remove the click listener from the same view it was attached to.
     */
    private View ivBackView;
    private View tvPayOkView;

    @UiThread
    public PayOffLineActivity_ViewBinding(PayOffLineActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayOffLineActivity_ViewBinding(final PayOffLineActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field and method from the description string, if the layout has no
        // view with this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        target.recvPayImg = Utils.findRequiredViewAsType(source, R.id.recv_pay_img, "field 'recvPayImg'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay_ok, "field 'tvPayOk' and method 'onViewClicked'");
        target.tvPayOk = Utils.castView(view, R.id.tv_pay_ok, "field 'tvPayOk'", TextView.class);
        tvPayOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PayOffLineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvPayPrice = null;
        target.recvPayImg = null;
        target.tvPayOk = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvPayOkView.setOnClickListener(null);
        tvPayOkView = null;
    }
}
