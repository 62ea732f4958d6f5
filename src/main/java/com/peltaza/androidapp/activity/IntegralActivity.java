/*
 * Runs the points screen: on start it loads the points total and monthly sign-in streak, a coupon
 * list shown in a two-column grid, and this week's sign-in state, each as its own request through
 * HttpUtil with a ProgressSubscriber callback. Tapping a coupon opens a dialog built from the
 * adapter row at that position, and confirming it sends an exchange request whose reply refreshes
 * the totals. Sign-in and the reminder switch also go to the server, and the reminder switch is
 * mirrored in SpUtils under "need_sign_notice" so its icon can be restored without a request.
 * mTvSerialSign is re-anchored below whichever of mRlNoSign or mTvSignImmediate is made visible.
 */
package com.peltaza.androidapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.CouponExchangeAdapter;
import com.peltaza.androidapp.bean.integral.CouponExchangeBean;
import com.peltaza.androidapp.bean.integral.SignScore;
import com.peltaza.androidapp.bean.integral.StatisDetail;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.SpUtils;

import java.util.List;

/**
 * @详情: 积分中心
 */
public class IntegralActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_calendar)
    ImageView mIvCalendar;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    /**
     * Shown once today's sign-in score is non-zero, and mTvSignImmediate is shown in the opposite
     * case; every place in this class that shows one of the two hides the other.
     */
    @BindView(R.id.rl_no_sign)
    RelativeLayout mRlNoSign;
    /**
     * Switch icon for sign-in reminders; its image follows the locally stored "need_sign_notice"
     * flag, not a value read from the server.
     */
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.tv_serial_sign)
    TextView mTvSerialSign;
    @BindView(R.id.tv_serial_sign_notice)
    TextView mTvSerialSignNotice;
    @BindView(R.id.tv_sign_immediate)
    TextView mTvSignImmediate;
    @BindView(R.id.tv_integral_record)
    TextView mTvIntegralRecord;
    @BindView(R.id.tv_integral_rule)
    TextView mTvIntegralRule;
    /**
     * Initial list handed to the adapter; the rows shown afterwards come from setNewData in
     * refreshListView.
     */
    private List<CouponExchangeBean.DataBean> beans;
    /**
     * Its getData() list is what showPop indexes by position, so a position is only meaningful
     * against the data currently set on it.
     */
    private CouponExchangeAdapter mAdapter;
    /**
     * Dialog from the latest showPop call; each call replaces it, and the dialog's own close and
     * exchange buttons dismiss it.
     */
    private Dialog mDialog;

    /**
     * Starts this screen; the title extra is read back in initData and shown in mTvTitle.
     */
    public static void onNewInstance(Context context, String title) {
        Intent intent = new Intent(context, IntegralActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {
        // Makes the title focusable in touch mode and gives it focus, so initial focus lands on
        // the title rather than on another view such as the list.
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // Two columns per row for the coupon grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        mAdapter = new CouponExchangeAdapter(R.layout.item_coupon_exchange, beans, context);
        mRv.setLayoutManager(mLayoutManager);
        mRv.setAdapter(mAdapter);
        // With nested scrolling off, the list does not take part in nested scrolling with a parent
        // view.
        mRv.setNestedScrollingEnabled(false);
        // Fixed size lets RecyclerView skip resizing itself when the adapter's contents change.
        mRv.setHasFixedSize(true);
        // The icon reflects the locally stored reminder flag only; no request is made to read the
        // server's state here.
        boolean isNeedNotice = SpUtils.getBoolean(context, "need_sign_notice");
        if (isNeedNotice) {
            mIvSign.setImageResource(R.mipmap.icon_switch_on);
        } else {
            mIvSign.setImageResource(R.mipmap.icon_switch_off);
        }
        // A child click inside a row opens the exchange dialog for that row's position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> showPop(position));
        fetchData();
    }

    /**
     * Issues three requests whose replies update separate views: the points summary, the coupon
     * list with the fixed arguments 1 and 100, and this week's sign-in state.
     */
    private void fetchData() {
        getLatestPoint();
        HttpUtil.getInstance().toSubscribe(Api.getNewService().getListExchangeCoupons(1, 100),
                new ProgressSubscriber<CouponExchangeBean>(context) {
                    @Override
                    protected void _onNext(CouponExchangeBean o) {
                        // Replies can arrive after finish() has been called; returning here skips
                        // touching views of a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        refreshListView(o);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (isFinishing()) {
                            return;
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
        HttpUtil.getInstance().toSubscribe(Api.getNewService().signScoreOfWeek(),
                new ProgressSubscriber<SignScore>(context) {
                    @Override
                    protected void _onNext(SignScore signScore) {
                        if (isFinishing()) {
                            return;
                        }
                        // A today score of 0 is taken as not yet signed, so the sign button is
                        // shown and the streak text is anchored under it; otherwise mRlNoSign is
                        // shown and the text is anchored under that.
                        if (signScore.getTodayStream().getScore() == 0) {
                            mRlNoSign.setVisibility(View.GONE);
                            mTvSignImmediate.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTvSerialSign.getLayoutParams();
                            // addRule with BELOW replaces any earlier BELOW anchor, so switching
                            // branches moves the text rather than stacking rules; setLayoutParams
                            // then applies the change.
                            mLayoutParams.addRule(RelativeLayout.BELOW, mTvSignImmediate.getId());
                            mTvSerialSign.setLayoutParams(mLayoutParams);
                        } else {
                            mRlNoSign.setVisibility(View.VISIBLE);
                            mTvSignImmediate.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTvSerialSign.getLayoutParams();
                            mLayoutParams.addRule(RelativeLayout.BELOW, mRlNoSign.getId());
                            mTvSerialSign.setLayoutParams(mLayoutParams);
                        }
                    }

                    // Errors for the weekly state are dropped without a message, leaving the
                    // sign-in views as they were.
                    @Override
                    protected void _onError(String message) {
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * Replaces the adapter's rows wholesale with the reply's data list.
     */
    private void refreshListView(CouponExchangeBean o) {
        mAdapter.setNewData(o.getData());
    }

    /**
     * Fills the points total and the streak sentence; for example, signDaysMonth 5 puts 5 between
     * the sentence's fixed prefix and suffix. Concatenating with "" yields a String, so setText
     * takes the value as text even when the field is numeric.
     */
    private void refreshView(StatisDetail data) {
        mTvIntegral.setText(data.receiveStatis + "");
        mTvSerialSign.setText("本月已连续签到" + data.signDaysMonth + "天");
    }

    /**
     * Builds the exchange dialog from the row at position in the adapter's current data.
     */
    private void showPop(int position) {
        final View view = View.inflate(context, R.layout.layout_pop_coupon_exchange, null);
        mDialog = new AlertDialog.Builder(context, R.style.AlertDialog_AppCompat_Lights2).create();
        // show() comes before setContentView because the dialog installs its own content when
        // first shown, which would replace a view set earlier.
        mDialog.show();
        mDialog.getWindow().setContentView(view);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_title1 = view.findViewById(R.id.tv_title1);
        TextView tv_texe = view.findViewById(R.id.tv_texe);
        TextView tv_over_use = view.findViewById(R.id.tv_over_use);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_exchange_immediate = view.findViewById(R.id.tv_exchange_immediate);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        // The position must be within the bounds of getData(), or get throws.
        CouponExchangeBean.DataBean bean = mAdapter.getData().get(position);
        tv_title1.setText("兑换优惠券将花费您" + bean.getScore() + "积分，");
        // getUseEnd() must have at least ten characters because only the first ten are kept; a
        // shorter value throws StringIndexOutOfBoundsException.
        tv_desc.setText("有效期至" + bean.getUseEnd().substring(0, 10) + "(" + bean.getUseIntroduce() + ")");
        tv_texe.setText(bean.getUseCondition().getTexesDesc());
        tv_over_use.setText(bean.getCouponName());
        tv_price.setText(bean.getCouponLoanYuan() + "");
        // The coupon id is looked up again at click time by the same position, then the dialog
        // closes while the request runs.
        tv_exchange_immediate.setOnClickListener(v -> {
            doExchange(mAdapter.getData().get(position).getId());
            mDialog.dismiss();
        });
        iv_close.setOnClickListener(v -> {
            mDialog.dismiss();
        });
    }

    /**
     * Exchanges the coupon with this id; the reply is a fresh StatisDetail, so the points total
     * and streak refresh without a separate summary request.
     */
    private void doExchange(int id) {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().exchangeCoupon(id),
                new ProgressSubscriber<StatisDetail>(context) {
                    @Override
                    protected void _onNext(StatisDetail statisDetail) {
                        if (isFinishing()) {
                            return;
                        }
                        refreshView(statisDetail);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (isFinishing()) {
                            return;
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    // The success toast comes from onCompleted after super.onCompleted, not from
                    // _onNext.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Toast.makeText(context, "兑换成功", Toast.LENGTH_SHORT).show();
                    }

                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * One handler serves six views and the clicked view's id picks the action; the three web pages
     * are opened by handing a relative path to WebActivity.
     */
    @OnClick({R.id.iv_back, R.id.iv_calendar, R.id.rl_sign_remind, R.id.tv_sign_immediate, R.id.tv_integral_record,
            R.id.tv_integral_rule})
    public void onViewClicked(View view) {
        String linkUrl = "";
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_calendar:
                linkUrl = "v2/app/mch/score/signCalendar.html";
                WebActivity.onNewInstance(context, linkUrl);
                break;
            case R.id.rl_sign_remind:
                // Toggles the reminder: the icon and the stored flag flip first, then the new
                // state goes to the server as 1 for on and 0 for off.
                if (SpUtils.getBoolean(context, "need_sign_notice")) {
                    mIvSign.setImageResource(R.mipmap.icon_switch_off);
                    SpUtils.saveBoolean(context, "need_sign_notice", false);
                    changeRemindState(0);
                } else {
                    mIvSign.setImageResource(R.mipmap.icon_switch_on);
                    SpUtils.saveBoolean(context, "need_sign_notice", true);
                    changeRemindState(1);
                }
                break;
            case R.id.tv_sign_immediate:
                doSign();
                break;
            case R.id.tv_integral_record:
                linkUrl = "v2/app/mch/score/listStreams.html";
                WebActivity.onNewInstance(context, linkUrl);
                break;
            case R.id.tv_integral_rule:
                linkUrl = "v2/app/mch/score/detail.html";
                WebActivity.onNewInstance(context, linkUrl);
                break;
        }
    }

    /**
     * Sends the reminder state; success needs no UI change because the switch was already updated,
     * and errors only show a toast.
     */
    private void changeRemindState(int state) {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().switchSignNotify(state),
                new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String data) {
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * Signs in for today. Only a reply with a positive today score counts as success: it switches
     * to the signed layout the same way the weekly-state reply does, then reloads the summary for
     * the new total and streak. A reply with a score of 0 or less changes nothing.
     */
    private void doSign() {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().signScore(),
                new ProgressSubscriber<SignScore>(context) {
                    @Override
                    protected void _onNext(SignScore signScore) {
                        if (signScore.getTodayStream().getScore() > 0) {
                            Toast.makeText(context, "签到成功", Toast.LENGTH_SHORT).show();
                            mRlNoSign.setVisibility(View.VISIBLE);
                            mTvSignImmediate.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTvSerialSign.getLayoutParams();
                            mLayoutParams.addRule(RelativeLayout.BELOW, mRlNoSign.getId());
                            mTvSerialSign.setLayoutParams(mLayoutParams);
                            getLatestPoint();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * Loads the points summary and pushes it into refreshView; it is called on load and after a
     * successful sign-in.
     */
    private void getLatestPoint() {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().statisDetail(),
                new ProgressSubscriber<StatisDetail>(context) {
                    @Override
                    protected void _onNext(StatisDetail statisDetail) {
                        if (isFinishing()) {
                            return;
                        }
                        refreshView(statisDetail);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (isFinishing()) {
                            return;
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * Layout id for this screen; every id bound in IntegralActivity_ViewBinding must exist in it.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral;
    }
}
