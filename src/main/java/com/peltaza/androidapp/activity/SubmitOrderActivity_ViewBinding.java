/*
 * Binds the order submission screen's views from a root view onto SubmitOrderActivity fields and
 * routes clicks from eight views to the activity's single onViewClicked(View). Each clickable view
 * is also kept in one of the fields declared below, so that unbind can remove its listener later.
 * The constructor and unbind form a pair: the constructor fills every field and listener, and
 * unbind nulls the same set exactly once. A missing id or a view of the wrong class makes
 * construction throw at once instead of leaving a null field.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  private SubmitOrderActivity target;

  /**
   * Each of these eight fields holds one clickable view and is read only by unbind, which detaches
   * its listener.
   */
  private View view2131755209;

  private View view2131755206;

  private View view2131755553;

  private View view2131755565;

  private View view2131755567;

  private View view2131755575;

  private View view2131755557;

  private View view2131755558;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // The one-argument form uses the window's decor view as the root, and that view holds the
    // content layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // When the id is not in the layout, findRequiredView throws with an error naming the field and
    // method from this description string.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755209 = view;
    // Every listener here passes the clicked view p0 through, so onViewClicked must tell the eight
    // sources apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty-address row and the filled address row below both report to the same handler, each
    // with its own id.
    view = Utils.findRequiredView(source, R.id.ll_address_empty, "field 'llAddressEmpty' and method 'onViewClicked'");
    target.llAddressEmpty = Utils.castView(view, R.id.ll_address_empty, "field 'llAddressEmpty'", LinearLayout.class);
    view2131755206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressTel = Utils.findRequiredViewAsType(source, R.id.tv_address_tel, "field 'tvAddressTel'", TextView.class);
    target.tvAddressDetial = Utils.findRequiredViewAsType(source, R.id.tv_address_detial, "field 'tvAddressDetial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_info, "field 'llAddressInfo' and method 'onViewClicked'");
    target.llAddressInfo = Utils.castView(view, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    view2131755553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recvOrderProduct = Utils.findRequiredViewAsType(source, R.id.recv_order_product, "field 'recvOrderProduct'", RecyclerView.class);
    target.tvOrderActivi = Utils.findRequiredViewAsType(source, R.id.tv_order_activi, "field 'tvOrderActivi'", TextView.class);
    target.tvOrderCopon = Utils.findRequiredViewAsType(source, R.id.tv_order_copon, "field 'tvOrderCopon'", TextView.class);
    // This field is bound as an EditText, so the activity's declaration must accept that class;
    // the cast throws if the layout holds something else.
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", EditText.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvOrderPost1 = Utils.findRequiredViewAsType(source, R.id.tv_order_post1, "field 'tvOrderPost1'", TextView.class);
    target.tvOderTotal1 = Utils.findRequiredViewAsType(source, R.id.tv_oder_total1, "field 'tvOderTotal1'", TextView.class);
    target.tvOrderPost2 = Utils.findRequiredViewAsType(source, R.id.tv_order_post2, "field 'tvOrderPost2'", TextView.class);
    target.tvOderTotal2 = Utils.findRequiredViewAsType(source, R.id.tv_oder_total2, "field 'tvOderTotal2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_submit_order, "field 'tvOrderSubmitOrder' and method 'onViewClicked'");
    target.tvOrderSubmitOrder = Utils.castView(view, R.id.tv_order_submit_order, "field 'tvOrderSubmitOrder'", TextView.class);
    view2131755575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_name_btn, "field 'tvRealNameBtn' and method 'onViewClicked'");
    target.tvRealNameBtn = Utils.castView(view, R.id.tv_real_name_btn, "field 'tvRealNameBtn'", TextView.class);
    view2131755557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.llRealCard = Utils.findRequiredViewAsType(source, R.id.ll_real_card, "field 'llRealCard'", LinearLayout.class);
    target.ivCardFront = Utils.findRequiredViewAsType(source, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
    target.ivCardBehind = Utils.findRequiredViewAsType(source, R.id.iv_card_behind, "field 'ivCardBehind'", ImageView.class);
    // Cast to RelativeLayout, unlike the LinearLayout rows around it, so the matching activity
    // field must have a compatible type.
    view = Utils.findRequiredView(source, R.id.ll_real_name_id, "field 'llRealNmaeLayout' and method 'onViewClicked'");
    target.llRealNmaeLayout = Utils.castView(view, R.id.ll_real_name_id, "field 'llRealNmaeLayout'", RelativeLayout.class);
    view2131755558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'llWarning'", LinearLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    // These two rows get a click listener but no activity field, so the activity can react to them
    // only through their ids in onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_activi, "method 'onViewClicked'");
    view2131755565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copon, "method 'onViewClicked'");
    view2131755567 = view;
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
    SubmitOrderActivity target = this.target;
    // Stops a second unbind, which would otherwise fail on the already nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the steps below means any later unbind call hits the guard above,
    // even if one of those steps throws.
    this.target = null;

    // Nulls all 26 bound fields so the activity no longer references the layout's views once
    // unbinding is done.
    target.tvTitle = null;
    target.ivBack = null;
    target.llAddressEmpty = null;
    target.tvAddressName = null;
    target.tvAddressTel = null;
    target.tvAddressDetial = null;
    target.llAddressInfo = null;
    target.recvOrderProduct = null;
    target.tvOrderActivi = null;
    target.tvOrderCopon = null;
    target.tvOrderRemark = null;
    target.tvOrderCount = null;
    target.tvOrderPost1 = null;
    target.tvOderTotal1 = null;
    target.tvOrderPost2 = null;
    target.tvOderTotal2 = null;
    target.tvOrderSubmitOrder = null;
    target.tvRealNameBtn = null;
    target.tvCardId = null;
    target.llRealCard = null;
    target.ivCardFront = null;
    target.ivCardBehind = null;
    target.llRealNmaeLayout = null;
    target.tvWarning = null;
    target.llWarning = null;
    target.tvCardName = null;

    // These eight resets cover exactly the views that got listeners in the constructor; the order
    // differs from the constructor's, which has no effect because each reset stands alone.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755206.setOnClickListener(null);
    view2131755206 = null;
    view2131755553.setOnClickListener(null);
    view2131755553 = null;
    view2131755575.setOnClickListener(null);
    view2131755575 = null;
    view2131755557.setOnClickListener(null);
    view2131755557 = null;
    view2131755558.setOnClickListener(null);
    view2131755558 = null;
    view2131755565.setOnClickListener(null);
    view2131755565 = null;
    view2131755567.setOnClickListener(null);
    view2131755567 = null;
  }
}
