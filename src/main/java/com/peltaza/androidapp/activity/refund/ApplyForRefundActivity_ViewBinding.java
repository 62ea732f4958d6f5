/*
 * Binds the refund request screen of an ApplyForRefundActivity: it finds each required view under
 * a root view, stores it in the activity's fields, and sends the clicks of twenty views to the
 * single method onViewClicked. Each lookup throws at once when a layout id is missing or the view
 * is not of the expected class, so the layout and the activity's fields must agree. Click targets
 * are also kept in this class's own fields, because unbind nulls the activity's references first
 * and then still needs the views to detach their listeners. After unbind, a second call throws.
 */
package com.peltaza.androidapp.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class ApplyForRefundActivity_ViewBinding implements Unbinder {
  /**
   * Used both as the object being filled and as the "still bound" marker that unbind checks and
   * clears.
   */
  private ApplyForRefundActivity target;

  /**
   * Each of these twenty fields holds a view that got a click listener in the constructor; only
   * unbind reads them, to call setOnClickListener(null) on each.
   */
  private View ivBackView;
  private View rlGoodView;
  private View llRefundReasonView;
  private View ivSubtract1View;
  private View ivAdd1View;
  private View ivSubtract2View;
  private View ivAdd2View;
  private View ivSubtract3View;
  private View ivAdd3View;
  private View tvRefundStandardView;
  private View llUploadImg1View;
  private View llUploadImg2View;
  private View llUploadImg3View;
  private View llUploadImg4View;
  private View tvRefundSubmitView;
  private View mLlUploadImg5View;
  private View mLlUploadImg6View;
  private View mIvSubtract0View;
  private View mIvAdd0View;
  private View mLlUploadImg7View;

  @UiThread
  public ApplyForRefundActivity_ViewBinding(ApplyForRefundActivity target) {
    // Uses the window's decor view as the search root, so this form only works once setContentView
    // has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForRefundActivity_ViewBinding(final ApplyForRefundActivity target, View source) {
    // Storing the target first lets unbind detect a double release, and the final parameter lets
    // the anonymous listeners below capture it.
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; views without a click handler take
    // this shorter path and get no local field here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views use the two-step form so the uncast View can be kept in a field for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Every listener in this constructor forwards to the same onViewClicked, so the activity must
    // branch on v.getId() to tell the twenty views apart; the debouncing listener ignores rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivGoodIc = Utils.findRequiredViewAsType(source, R.id.iv_good_ic, "field 'ivGoodIc'", ImageView.class);
    target.tvGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'tvGoodDesc'", TextView.class);
    target.tvGoodSku = Utils.findRequiredViewAsType(source, R.id.tv_good_sku, "field 'tvGoodSku'", TextView.class);
    // rl_good is cast to RelativeLayout, so changing that container's type in the layout breaks
    // binding at startup with a cast error.
    view = Utils.findRequiredView(source, R.id.rl_good, "field 'rlGood' and method 'onViewClicked'");
    target.rlGood = Utils.castView(view, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    rlGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_reason, "field 'llRefundReason' and method 'onViewClicked'");
    target.llRefundReason = Utils.castView(view, R.id.ll_refund_reason, "field 'llRefundReason'", LinearLayout.class);
    llRefundReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each numbered minus and plus image is wired to onViewClicked around its count TextView; the
    // binding writes no text into tvCount1, tvCount2 or tvCount3 itself.
    view = Utils.findRequiredView(source, R.id.iv_subtract1, "field 'ivSubtract1' and method 'onViewClicked'");
    target.ivSubtract1 = Utils.castView(view, R.id.iv_subtract1, "field 'ivSubtract1'", ImageView.class);
    ivSubtract1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add1, "field 'ivAdd1' and method 'onViewClicked'");
    target.ivAdd1 = Utils.castView(view, R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
    ivAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtract2, "field 'ivSubtract2' and method 'onViewClicked'");
    target.ivSubtract2 = Utils.castView(view, R.id.iv_subtract2, "field 'ivSubtract2'", ImageView.class);
    ivSubtract2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add2, "field 'ivAdd2' and method 'onViewClicked'");
    target.ivAdd2 = Utils.castView(view, R.id.iv_add2, "field 'ivAdd2'", ImageView.class);
    ivAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtract3, "field 'ivSubtract3' and method 'onViewClicked'");
    target.ivSubtract3 = Utils.castView(view, R.id.iv_subtract3, "field 'ivSubtract3'", ImageView.class);
    ivSubtract3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count3, "field 'tvCount3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add3, "field 'ivAdd3' and method 'onViewClicked'");
    target.ivAdd3 = Utils.castView(view, R.id.iv_add3, "field 'ivAdd3'", ImageView.class);
    ivAdd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain TextViews can be click targets too; tv_refund_standard is stored both as a TextView
    // field and in tvRefundStandardView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_refund_standard, "field 'tvRefundStandard' and method 'onViewClicked'");
    target.tvRefundStandard = Utils.castView(view, R.id.tv_refund_standard, "field 'tvRefundStandard'", TextView.class);
    tvRefundStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The money and state TextViews get no listener, so unbind only nulls them and has nothing to
    // detach.
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvRefundState1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state1, "field 'tvRefundState1'", TextView.class);
    // Upload rows one to four each pair a LinearLayout click target with a state TextView bound
    // just before or after it.
    view = Utils.findRequiredView(source, R.id.ll_upload_img1, "field 'llUploadImg1' and method 'onViewClicked'");
    target.llUploadImg1 = Utils.castView(view, R.id.ll_upload_img1, "field 'llUploadImg1'", LinearLayout.class);
    llUploadImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRefundState2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state2, "field 'tvRefundState2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_img2, "field 'llUploadImg2' and method 'onViewClicked'");
    target.llUploadImg2 = Utils.castView(view, R.id.ll_upload_img2, "field 'llUploadImg2'", LinearLayout.class);
    llUploadImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRefundState3 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state3, "field 'tvRefundState3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_img3, "field 'llUploadImg3' and method 'onViewClicked'");
    target.llUploadImg3 = Utils.castView(view, R.id.ll_upload_img3, "field 'llUploadImg3'", LinearLayout.class);
    llUploadImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRefundState4 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state4, "field 'tvRefundState4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_img4, "field 'llUploadImg4' and method 'onViewClicked'");
    target.llUploadImg4 = Utils.castView(view, R.id.ll_upload_img4, "field 'llUploadImg4'", LinearLayout.class);
    llUploadImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button shares onViewClicked with the other click targets, so a fast double tap on
    // it is filtered by the same debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_refund_submit, "field 'tvRefundSubmit' and method 'onViewClicked'");
    target.tvRefundSubmit = Utils.castView(view, R.id.tv_refund_submit, "field 'tvRefundSubmit'", TextView.class);
    tvRefundSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.mTvRefundState5 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state5, "field 'mTvRefundState5'", TextView.class);
    // From here on the activity's field names take an m prefix while the layout ids do not, so
    // ll_upload_img5 fills mLlUploadImg5; the description string names the field, not the id.
    view = Utils.findRequiredView(source, R.id.ll_upload_img5, "field 'mLlUploadImg5' and method 'onViewClicked'");
    target.mLlUploadImg5 = Utils.castView(view, R.id.ll_upload_img5, "field 'mLlUploadImg5'", LinearLayout.class);
    mLlUploadImg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRefundState6 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state6, "field 'mTvRefundState6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_img6, "field 'mLlUploadImg6' and method 'onViewClicked'");
    target.mLlUploadImg6 = Utils.castView(view, R.id.ll_upload_img6, "field 'mLlUploadImg6'", LinearLayout.class);
    mLlUploadImg6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six refund TextViews numbered one to six are bound without listeners; the seventh is
    // bound further down next to the seventh state view.
    target.mTvRefundFun1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun1, "field 'mTvRefundFun1'", TextView.class);
    target.mTvRefundFun2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun2, "field 'mTvRefundFun2'", TextView.class);
    target.mTvRefundFun3 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun3, "field 'mTvRefundFun3'", TextView.class);
    target.mTvRefundFun4 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun4, "field 'mTvRefundFun4'", TextView.class);
    target.mTvRefundFun5 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun5, "field 'mTvRefundFun5'", TextView.class);
    target.mTvRefundFun6 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun6, "field 'mTvRefundFun6'", TextView.class);
    // The zero-numbered minus and plus images follow the same pattern as pairs one to three, with
    // mTvCount0 bound between them.
    view = Utils.findRequiredView(source, R.id.iv_subtract0, "field 'mIvSubtract0' and method 'onViewClicked'");
    target.mIvSubtract0 = Utils.castView(view, R.id.iv_subtract0, "field 'mIvSubtract0'", ImageView.class);
    mIvSubtract0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCount0 = Utils.findRequiredViewAsType(source, R.id.tv_count0, "field 'mTvCount0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add0, "field 'mIvAdd0' and method 'onViewClicked'");
    target.mIvAdd0 = Utils.castView(view, R.id.iv_add0, "field 'mIvAdd0'", ImageView.class);
    mIvAdd0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers and labels are required like every other view here, so a layout variant
    // lacking any of them throws during construction.
    target.mLlOtherOptionAddOrSub = Utils.findRequiredViewAsType(source, R.id.ll_other_option_add_or_sub, "field 'mLlOtherOptionAddOrSub'", LinearLayout.class);
    target.mLlBadOptionAddOrSub = Utils.findRequiredViewAsType(source, R.id.ll_bad_option_add_or_sub, "field 'mLlBadOptionAddOrSub'", LinearLayout.class);
    target.mTvAddOrSubName1 = Utils.findRequiredViewAsType(source, R.id.tv_add_or_sub_name1, "field 'mTvAddOrSubName1'", TextView.class);
    target.mTvAddOrSubName2 = Utils.findRequiredViewAsType(source, R.id.tv_add_or_sub_name2, "field 'mTvAddOrSubName2'", TextView.class);
    target.mTvAddOrSubName3 = Utils.findRequiredViewAsType(source, R.id.tv_add_or_sub_name3, "field 'mTvAddOrSubName3'", TextView.class);
    target.mTvAddOrSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_or_sub_title, "field 'mTvAddOrSubTitle'", TextView.class);
    target.mTvRefundFun7 = Utils.findRequiredViewAsType(source, R.id.tv_refund_fun7, "field 'mTvRefundFun7'", TextView.class);
    target.mTvRefundState7 = Utils.findRequiredViewAsType(source, R.id.tv_refund_state7, "field 'mTvRefundState7'", TextView.class);
    // The seventh upload row is the last click target; its View is saved in mLlUploadImg7View and
    // detached last in unbind.
    view = Utils.findRequiredView(source, R.id.ll_upload_img7, "field 'mLlUploadImg7' and method 'onViewClicked'");
    target.mLlUploadImg7 = Utils.castView(view, R.id.ll_upload_img7, "field 'mLlUploadImg7'", LinearLayout.class);
    mLlUploadImg7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once, on the main thread, after which the activity's view fields are
   * null and the view listeners no longer point back to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyForRefundActivity target = this.target;
    // Reading this.target into a local first lets the method check it, clear the marker, and still
    // clear the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the view tree; code that
    // touches them after unbind will see null.
    target.tvTitle = null;
    target.mIvBack = null;
    target.ivGoodIc = null;
    target.tvGoodDesc = null;
    target.tvGoodSku = null;
    target.rlGood = null;
    target.llRefundReason = null;
    target.ivSubtract1 = null;
    target.tvCount1 = null;
    target.ivAdd1 = null;
    target.ivSubtract2 = null;
    target.tvCount2 = null;
    target.ivAdd2 = null;
    target.ivSubtract3 = null;
    target.tvCount3 = null;
    target.ivAdd3 = null;
    target.tvRefundStandard = null;
    target.tvRefundMoney = null;
    target.tvRefundState1 = null;
    target.llUploadImg1 = null;
    target.tvRefundState2 = null;
    target.llUploadImg2 = null;
    target.tvRefundState3 = null;
    target.llUploadImg3 = null;
    target.tvRefundState4 = null;
    target.llUploadImg4 = null;
    target.tvRefundSubmit = null;
    target.tvRefundReason = null;
    target.mTvRefundState5 = null;
    target.mLlUploadImg5 = null;
    target.mTvRefundState6 = null;
    target.mLlUploadImg6 = null;
    target.mTvRefundFun1 = null;
    target.mTvRefundFun2 = null;
    target.mTvRefundFun3 = null;
    target.mTvRefundFun4 = null;
    target.mTvRefundFun5 = null;
    target.mTvRefundFun6 = null;
    target.mIvSubtract0 = null;
    target.mTvCount0 = null;
    target.mIvAdd0 = null;
    target.mLlOtherOptionAddOrSub = null;
    target.mLlBadOptionAddOrSub = null;
    target.mTvAddOrSubName1 = null;
    target.mTvAddOrSubName2 = null;
    target.mTvAddOrSubName3 = null;
    target.mTvAddOrSubTitle = null;
    target.mTvRefundFun7 = null;
    target.mTvRefundState7 = null;
    target.mLlUploadImg7 = null;

    // The saved Views are still valid here even though the activity's typed fields were just
    // nulled; detaching each listener removes the anonymous object that captured the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlGoodView.setOnClickListener(null);
    rlGoodView = null;
    llRefundReasonView.setOnClickListener(null);
    llRefundReasonView = null;
    ivSubtract1View.setOnClickListener(null);
    ivSubtract1View = null;
    ivAdd1View.setOnClickListener(null);
    ivAdd1View = null;
    ivSubtract2View.setOnClickListener(null);
    ivSubtract2View = null;
    ivAdd2View.setOnClickListener(null);
    ivAdd2View = null;
    ivSubtract3View.setOnClickListener(null);
    ivSubtract3View = null;
    ivAdd3View.setOnClickListener(null);
    ivAdd3View = null;
    tvRefundStandardView.setOnClickListener(null);
    tvRefundStandardView = null;
    llUploadImg1View.setOnClickListener(null);
    llUploadImg1View = null;
    llUploadImg2View.setOnClickListener(null);
    llUploadImg2View = null;
    llUploadImg3View.setOnClickListener(null);
    llUploadImg3View = null;
    llUploadImg4View.setOnClickListener(null);
    llUploadImg4View = null;
    tvRefundSubmitView.setOnClickListener(null);
    tvRefundSubmitView = null;
    mLlUploadImg5View.setOnClickListener(null);
    mLlUploadImg5View = null;
    mLlUploadImg6View.setOnClickListener(null);
    mLlUploadImg6View = null;
    mIvSubtract0View.setOnClickListener(null);
    mIvSubtract0View = null;
    mIvAdd0View.setOnClickListener(null);
    mIvAdd0View = null;
    // After this last pair this binding holds no views and no target, so it cannot be reused; a
    // new instance must be created to bind again.
    mLlUploadImg7View.setOnClickListener(null);
    mLlUploadImg7View = null;
  }
}
