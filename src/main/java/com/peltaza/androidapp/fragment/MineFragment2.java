/*
 * Builds the user's "mine" page: shop details, order-count badges, three grids of function
 * shortcuts and a daily sign-in dialog. initViewAndListener wires a title bar that fades in as the
 * scroll view moves and a pull-to-refresh gesture. initData turns parallel icon and name arrays
 * into bean lists and binds them to grid adapters. Every grid click is mapped to one flat position
 * that functionsClick dispatches. Each onResume reloads the avatar from SpUtils and requests order
 * counts and page info through HttpUtil. Each request is tied to MainActivity's lifecycle subject
 * until DESTROY. Sign-in posts a score request, then fetches the week's data to fill a seven-day
 * dialog.
 */
package com.peltaza.androidapp.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.AddressManagerActivity;
import com.peltaza.androidapp.activity.CollectActivity;
import com.peltaza.androidapp.activity.ContactMeActivity;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.activity.DevelopActivity;
import com.peltaza.androidapp.activity.IdeaFeedBackActivity;
import com.peltaza.androidapp.activity.IntegralActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.MessageActivity;
import com.peltaza.androidapp.activity.PublicCodeActivity;
import com.peltaza.androidapp.activity.RealNameActivity;
import com.peltaza.androidapp.activity.SettingsActivity;
import com.peltaza.androidapp.activity.ShopMsgActivity;
import com.peltaza.androidapp.activity.goods.BrowseHistoryActivity;
import com.peltaza.androidapp.activity.order.OrderActivity2;
import com.peltaza.androidapp.activity.refund.AfterSaleListActivity;
import com.peltaza.androidapp.adapter.mineFragment.MineFunctionAdapter;
import com.peltaza.androidapp.bean.integral.SignScore;
import com.peltaza.androidapp.bean.login.MineFunctionBean;
import com.peltaza.androidapp.bean.login.MyPage;
import com.peltaza.androidapp.bean.order.OrderCount;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.zoomImage.ZoomImgUtils;
import com.peltaza.androidapp.view.FullyGridLayoutManager;
import com.peltaza.androidapp.view.GlideCircleTransform;
import com.peltaza.androidapp.view.MineScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class MineFragment2 extends BaseFragment {


    @BindView(R.id.iv_mine_head_icon)
    ImageView ivMineHeadIcon;

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_shop_tel)
    TextView tvShopTel;
    /**
     * Badge for the wait-pay order count; setOrderCount shows it with the number when the count is
     * non-zero and hides it at zero.
     */
    @BindView(R.id.tv_shape1)
    TextView tvShape1;
    /**
     * Badge for the in-progress order count, handled the same way as tvShape1.
     */
    @BindView(R.id.tv_shape2)
    TextView tvShape2;

    /**
     * Badge for the wait-sign order count, handled the same way as tvShape1.
     */
    @BindView(R.id.tv_shape3)
    TextView tvShape3;
    @BindView(R.id.tv_shape4)
    TextView tvShape4;
    /**
     * Its scroll callback drives the title bar's opacity and icon colour, and pull-to-refresh
     * checks it to decide whether a pull may start.
     */
    @BindView(R.id.mSv_mine)
    MineScrollView mSvMine;
    /**
     * Holds the operator name from setMyPage and is shown only once the page has scrolled past 150
     * px.
     */
    @BindView(R.id.tv_mine_title)
    TextView tvMineTitle;
    @BindView(R.id.iv_mine_title_icon)
    ImageView mIvMineTitleIcon;
    /**
     * Title bar whose background alpha runs from 0 to 250 as the page scrolls.
     */
    @BindView(R.id.rl_mine_title)
    RelativeLayout rlMineTitle;
    @BindView(R.id.iv_mine_settings)
    ImageView ivMineSettings;
    @BindView(R.id.iv_mine_msg)
    ImageView ivMineMsg;
    @BindView(R.id.recv_mine_hot_function)
    RecyclerView recvMineHotFunction; //常用功能
    @BindView(R.id.recv_mine_new_function)
    RecyclerView recvMineNewFunction; //助手
    @BindView(R.id.recv_mine_other_function)
    RecyclerView recvMineOtherFunction; //其他功能

    //热门功能
    private int[] HOT_FUNCTION_IDS = {
            R.mipmap.mine_common_coupon,
            R.mipmap.mine_common_address,
            R.mipmap.mine_common_identify,
            R.mipmap.mine_common_account,
            R.mipmap.mine_common_security,
            R.mipmap.mine_common_favorite,
    };
    /**
     * Parallel to HOT_FUNCTION_IDS and must be at least as long. Its length (6) is also the offset
     * added to assistant and other grid clicks, so adding or removing an entry shifts every later
     * case in functionsClick.
     */
    private String[] HOT_FUNCTION_NAMES = {
            "优惠券",
            "地址管理",
            "实名认证",
            "账户信息",
            "安全中心",
            "我的收藏",
    };

    /**
     * Filled by initViewData during initData. Each call appends, so the list holds one bean per
     * hot icon only if it is filled once.
     */
    private List<MineFunctionBean> hotListF = new ArrayList<>();

    //新功能
    private int[] NEW_FUNCTION_IDS = {
            R.mipmap.mine_assistant_history,
            R.mipmap.mine_assistant_shop,
            R.mipmap.mine_assistant_staff,
            R.mipmap.mine_assistant_integral,
            R.mipmap.mine_assistant_service,
    };
    /**
     * Parallel to NEW_FUNCTION_IDS. Its length (5) is added with the hot length to other-grid
     * clicks, so those clicks start at position 6 + 5 = 11.
     */
    private String[] NEW_FUNCTION_NAMES = {
            "我的足迹",
            "门店管理",
            "员工管理",
            "积分",
            "联系客服"
    };
    /**
     * Bean list backing the assistant grid, filled from NEW_FUNCTION_IDS and NEW_FUNCTION_NAMES.
     */
    private List<MineFunctionBean> newListF = new ArrayList<>();

    //其他功能
    private int[] OTHER_FUNCTION_IDS = {
            R.mipmap.mine_assistant_subscribe,
            R.mipmap.mine_assistant_feedback
    };
    /**
     * Parallel to OTHER_FUNCTION_IDS. Its entries map to positions 11 and 12 in functionsClick.
     */
    private String[] OTHER_FUNCTION_NAMES = {
            "公众号",
            "意见反馈"
    };
    /**
     * Bean list backing the other-functions grid.
     */
    private List<MineFunctionBean> otherListF = new ArrayList<>();

    /**
     * Returns the layout resource used for this fragment's content view.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine2;
    }

    /**
     * Registers scroll and pull-to-refresh listeners only; list data and adapters are set up later
     * in initData.
     */
    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        //标题栏随滚动距离渐显，图标切换黑白
        mSvMine.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Near the top the bar is fully transparent, the title is hidden and white icons are
            // used so they show over the header image.
            if (scrollY < 50) {
                tvMineTitle.setVisibility(View.INVISIBLE);
                mIvMineTitleIcon.setVisibility(View.INVISIBLE);
                ivMineSettings.setImageResource(R.mipmap.mine_settings_white);
                ivMineMsg.setImageResource(R.mipmap.mine_msg_white);
                // mutate() gives this view its own drawable state, so changing its alpha does not
                // alter other users of the same background resource.
                rlMineTitle.getBackground().mutate().setAlpha(0);
            } else if (scrollY >= 50 && scrollY <= 300) {
                rlMineTitle.setVisibility(View.VISIBLE);
                mIvMineTitleIcon.setVisibility(View.VISIBLE);
                rlMineTitle.getBackground().mutate().setAlpha(scrollY - 50);
                // Up to 150 px the bar is still faint (alpha ≤ 100), so the title stays hidden and
                // the icons stay white. Past that point the title shows and the icons switch to
                // black.
                if (scrollY <= 150) {
                    tvMineTitle.setVisibility(View.INVISIBLE);
                    mIvMineTitleIcon.setVisibility(View.INVISIBLE);
                    ivMineSettings.setImageResource(R.mipmap.mine_settings_white);
                    ivMineMsg.setImageResource(R.mipmap.mine_msg_white);
                } else {
                    tvMineTitle.setVisibility(View.VISIBLE);
                    mIvMineTitleIcon.setVisibility(View.VISIBLE);
                    ivMineSettings.setImageResource(R.mipmap.mine_settings_black);
                    ivMineMsg.setImageResource(R.mipmap.mine_msg_black);
                }
            } else {
                // Beyond 300 px the alpha is held at 250, the same as the top of the middle band,
                // so the bar does not jump when crossing that point.
                rlMineTitle.getBackground().mutate().setAlpha(250);
                tvMineTitle.setVisibility(View.VISIBLE);
                mIvMineTitleIcon.setVisibility(View.VISIBLE);
                ivMineSettings.setImageResource(R.mipmap.mine_settings_black);
                ivMineMsg.setImageResource(R.mipmap.mine_msg_black);
            }
        });
        // Pull-to-refresh: the pull is allowed only when mSvMine itself can be pulled down, which
        // means the scroll view is at its top. The content view the frame passes in is not used
        // for this check.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mSvMine, header);
            }

            // No data is loaded here. The header is closed after 100 ms, so the gesture is visual
            // only, and the actual reloads happen in onResume.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 100);
            }
        });

        // Hides the settings and message icons while the refresh header is showing, so they do not
        // overlap it. Both reset and complete restore them.
        mPtrFrame.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                ivMineSettings.setVisibility(View.VISIBLE);
                ivMineMsg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                ivMineSettings.setVisibility(View.GONE);
                ivMineMsg.setVisibility(View.GONE);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                ivMineSettings.setVisibility(View.VISIBLE);
                ivMineMsg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
    }

    /**
     * Runs after initViewAndListener. The bean lists must be filled before initViewAdapter binds
     * them to the adapters.
     */
    @Override
    protected void initData() {
        // Starts the title bar transparent, because the scroll callback only fires once the user
        // scrolls.
        rlMineTitle.getBackground().mutate().setAlpha(0);
        initViewData(HOT_FUNCTION_IDS, HOT_FUNCTION_NAMES, hotListF);
        initViewData(NEW_FUNCTION_IDS, NEW_FUNCTION_NAMES, newListF);
        initViewData(OTHER_FUNCTION_IDS, OTHER_FUNCTION_NAMES, otherListF);
        initViewAdapter();
    }

    /**
     * Binds each bean list to its own four-column grid. Nested scrolling is turned off on each
     * RecyclerView, so the outer MineScrollView handles flinging.
     */
    private void initViewAdapter() {
        //热门功能
        MineFunctionAdapter hotAdapter = new MineFunctionAdapter(R.layout.item_mine_function, hotListF);
        FullyGridLayoutManager hotGrid = new FullyGridLayoutManager(context, 4);
        recvMineHotFunction.setNestedScrollingEnabled(false);
        recvMineHotFunction.setLayoutManager(hotGrid);
        recvMineHotFunction.setAdapter(hotAdapter);
        // Hot-grid positions 0–5 map straight to cases 0–5 in functionsClick.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> functionsClick(position));
        //助手
        MineFunctionAdapter newAdapter = new MineFunctionAdapter(R.layout.item_mine_function, newListF);
        FullyGridLayoutManager newGrid = new FullyGridLayoutManager(context, 4);
        recvMineNewFunction.setNestedScrollingEnabled(false);
        recvMineNewFunction.setLayoutManager(newGrid);
        recvMineNewFunction.setAdapter(newAdapter);
        newAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Shifts by the hot count. For example, the third assistant item (position 2) becomes
            // 6 + 2 = 8, the staff management case.
            int pos = HOT_FUNCTION_NAMES.length + position;
            functionsClick(pos);
        });
        //其他功能
        MineFunctionAdapter otherAdapter = new MineFunctionAdapter(R.layout.item_mine_function, otherListF);
        FullyGridLayoutManager otherGrid = new FullyGridLayoutManager(context, 4);
        recvMineOtherFunction.setNestedScrollingEnabled(false);
        recvMineOtherFunction.setLayoutManager(otherGrid);
        recvMineOtherFunction.setAdapter(otherAdapter);
        otherAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Shifts by both earlier counts. For example, the second item (position 1) becomes 6 +
            // 1 + 5 = 12, the feedback case.
            int pos = HOT_FUNCTION_NAMES.length + position + NEW_FUNCTION_NAMES.length;
            functionsClick(pos);
        });
    }

    /**
     * 功能列表
     */
    private void functionsClick(int position) {
        // Cases follow the concatenated order of the three name arrays: 0–5 hot, 6–10 assistant,
        // 11–12 other. There is no default, so any other position does nothing. Reordering an
        // array means updating these cases too.
        switch (position) {
            //热门功能
            case 0:
                //优惠券
                CouponActivity.newIntent(getActivity(), 0);
                break;
            case 1:
                //地址管理
                AddressManagerActivity.onNewInstance(getActivity(), 10, false);
                break;
            case 2:
                //实名认证
                RealNameActivity.onNewInstance(getActivity(), 33, 0);
                break;
            case 3:
                //账户信息
                ShopMsgActivity.onNewInstance(MineFragment2.this.getActivity());
                break;
            case 4:
                //安全中心
                SettingsActivity.onNewInstance(context, "", 1);
                break;
            case 5:
                //我的收藏
                CollectActivity.onNewInstance(getActivity());
                break;
            //new
            case 6:
                //最近浏览
                BrowseHistoryActivity.onNewInstance(context);
                break;
            // Cases 7 to 9 all open DevelopActivity and differ only in the label string they pass.
            case 7:
                //门店管理
                DevelopActivity.onNewInstance(context, "门店管理");
                break;
            case 8:
                //员工管理
                DevelopActivity.onNewInstance(context, "员工管理");
                break;
            case 9:
                //签到积分
                DevelopActivity.onNewInstance(context, "签到积分");
                break;
            case 10:
                //联系客服
                ContactMeActivity.onNewInstance(context);
                break;
            //other
            case 11:
                //公众号
                PublicCodeActivity.onNewInstance(context);
                break;
            case 12:
                //意见反馈
                IdeaFeedBackActivity.onNewInstance(MineFragment2.this.getActivity());
                break;
        }

    }

    //初始化功能列表数据
    private void initViewData(int[] iconIds, String[] itemNames, List<MineFunctionBean> list ) {
        for (int i = 0; i < iconIds.length; i++) {
            MineFunctionBean bean = new MineFunctionBean();
            bean.iconId = iconIds[i];
            bean.itemName = itemNames[i];
            list.add(bean);
        }
    }

    /**
     * Show/hide transactions do not call onResume, so when the fragment is shown again this
     * reloads the avatar. Order counts and page info are not re-requested on this path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUi();
        }
    }

    /**
     * Runs on every resume, so the avatar, order badges and shop info are reloaded whenever the
     * user returns from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshUi();
        //刷新订单数量
        getOrderCount();
        getUserInfo();

    }
    /**
     * Fetches the page info and passes it to setMyPage. Errors are ignored, so the views keep
     * their previous text. The cast requires the host activity to be MainActivity, or a
     * ClassCastException is thrown.
     */
    private void getUserInfo() {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().getMyPage(),
                new ProgressSubscriber<MyPage>(context) {
                    @Override
                    protected void _onNext(MyPage myPage) {
                        setMyPage(myPage);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false, false);
    }

    @OnClick({R.id.iv_mine_head_icon,
            R.id.ll_shop_msg, R.id.rl_wait_pay,
            R.id.rl_dealing, R.id.rl_wait_reciving,
            R.id.rl_sale_after, R.id.rl_all_order,
            R.id.iv_mine_settings, R.id.iv_mine_msg,
            2131755662})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Ids without a matching case do nothing.
        switch (view.getId()) {
            case R.id.iv_mine_head_icon:
                // With a stored avatar URL the image opens enlarged. With none, SettingsActivity
                // opens in mode 0 and receives the same empty value.
                String imageUrl = SpUtils.getString(context,"user_icon");
                if (!TextUtils.isEmpty(imageUrl)) {
                    ZoomImgUtils.showSingleBigPic(SpUtils.getString(context,"user_icon"),ivMineHeadIcon,MineFragment2.this.getActivity());
                }else {
                    SettingsActivity.onNewInstance(context,SpUtils.getString(context,"user_icon"),0);
                }
                break;
            case R.id.ll_shop_msg:
                ShopMsgActivity.onNewInstance(MineFragment2.this.getActivity());
                break;
            case R.id.rl_wait_pay:
                // The order screen is opened with 1, 2 or 3 for the three status rows and 0 for
                // the all-orders row.
                OrderActivity2.newIntent(getActivity(),1);
                break;
            case R.id.rl_dealing:
                OrderActivity2.newIntent(getActivity(),2);
                break;
            case R.id.rl_wait_reciving:
                OrderActivity2.newIntent(getActivity(),3);
                break;
            case R.id.rl_sale_after:
                AfterSaleListActivity.newInstance(getActivity());
                break;
            case R.id.rl_all_order:
                OrderActivity2.newIntent(getActivity(),0);
                break;
            case R.id.iv_mine_settings:
                SettingsActivity.onNewInstance(context,SpUtils.getString(context,"user_icon"),0);
                break;
            case R.id.iv_mine_msg:
                MessageActivity.onNewInstance(MineFragment2.this.getActivity());
                break;
            // Starts the sign-in request. On success it leads to the weekly dialog.
            case R.id.iv_sign_in:
                signIn();
                break;

        }
    }
    //签到
    private void signIn() {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().signScore(),
                new ProgressSubscriber<SignScore>(context) {
                    @Override
                    protected void _onNext(SignScore signScore) {
                        getPopData(false);
                    }

                    @Override
                    protected void _onError(String message) {
                        if ("请勿重复签到".equals(message)) {
                            IntegralActivity.onNewInstance(MineFragment2.this.context, "签到积分");
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * Requests the week's sign-in data and shows the dialog with it. isSigned only picks the
     * header text and score shown. Errors are ignored, so no dialog appears.
     */
    private void getPopData(boolean isSigned) {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().signScoreOfWeek(),
                new ProgressSubscriber<SignScore>(context) {
                    @Override
                    protected void _onNext(SignScore signScore) {
                        showSignStatePop(signScore,isSigned);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }, "", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * Fills a seven-slot weekly sign-in dialog. Slot n shows getWeekDays().get(n - 1), so that
     * list must hold at least seven entries or get() throws.
     */
    private void showSignStatePop(SignScore signScore,boolean isSigned) {
        View contentView = View.inflate(context, R.layout.layout_sign_in, null);
        Dialog dialog = new AlertDialog.Builder(context, R.style.AlertDialog_AppCompat_Lights2).create();
        // The content view is set after show(), because AlertDialog installs its own content when
        // first shown, and setting it earlier would be replaced.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        TextView tvSocreNum = contentView.findViewById(R.id.tv_score_num);
        TextView tvSignSuccess = contentView.findViewById(R.id.tv_sign_success);

        String scrorNum = "";
        // A fresh sign-in shows today's score from getTodayStream(). The already-signed variant
        // shows 0 instead.
        if (!isSigned) {
            tvSignSuccess.setText("签到成功");
            scrorNum = signScore.getTodayStream().getScore()+"";
        }else {
            tvSignSuccess.setText("今日已签到");
            scrorNum = "0";
        }
        tvSocreNum.setText(scrorNum);
        LinearLayout llSign1 = contentView.findViewById(R.id.ll_1);
        TextView tvDate1 = contentView.findViewById(R.id.tv_date_1);
        ImageView ivTick1 = contentView.findViewById(R.id.iv_tick_1);
        TextView tvWeek1 = contentView.findViewById(R.id.tv_week_1);
        tvDate1.setText(signScore.getWeekDays().get(0));

        LinearLayout llSign2 = contentView.findViewById(R.id.ll_2);
        TextView tvDate2 = contentView.findViewById(R.id.tv_date_2);
        ImageView ivTick2 = contentView.findViewById(R.id.iv_tick_2);
        TextView tvWeek2 = contentView.findViewById(R.id.tv_week_2);
        tvDate2.setText(signScore.getWeekDays().get(1));

        LinearLayout llSign3 = contentView.findViewById(R.id.ll_3);
        TextView tvDate3 = contentView.findViewById(R.id.tv_date_3);
        ImageView ivTick3 = contentView.findViewById(R.id.iv_tick_3);
        TextView tvWeek3 = contentView.findViewById(R.id.tv_week_3);
        tvDate3.setText(signScore.getWeekDays().get(2));

        LinearLayout llSign4 = contentView.findViewById(R.id.ll_4);
        TextView tvDate4 = contentView.findViewById(R.id.tv_date_4);
        ImageView ivTick4 = contentView.findViewById(R.id.iv_tick_4);
        TextView tvWeek4 = contentView.findViewById(R.id.tv_week_4);
        tvDate4.setText(signScore.getWeekDays().get(3));

        LinearLayout llSign5 = contentView.findViewById(R.id.ll_5);
        TextView tvDate5 = contentView.findViewById(R.id.tv_date_5);
        ImageView ivTick5 = contentView.findViewById(R.id.iv_tick_5);
        TextView tvWeek5 = contentView.findViewById(R.id.tv_week_5);

        tvDate5.setText(signScore.getWeekDays().get(4));

        LinearLayout llSign6 = contentView.findViewById(R.id.ll_6);
        TextView tvDate6 = contentView.findViewById(R.id.tv_date_6);
        ImageView ivTick6 = contentView.findViewById(R.id.iv_tick_6);
        TextView tvWeek6 = contentView.findViewById(R.id.tv_week_6);
        tvDate6.setText(signScore.getWeekDays().get(5));

        LinearLayout llSign7 = contentView.findViewById(R.id.ll_7);
        TextView tvDate7 = contentView.findViewById(R.id.tv_date_7);
        ImageView ivTick7 = contentView.findViewById(R.id.iv_tick_7);
        TextView tvWeek7 = contentView.findViewById(R.id.tv_week_7);
        tvDate7.setText(signScore.getWeekDays().get(6));

        TextView tvSignNum = contentView.findViewById(R.id.tv_has_sign_num);

        // The weekly total is shown with the points suffix appended.
        tvSignNum.setText(signScore.getScoreWeekSum()+"分");

        // The close icon dismisses the dialog; no other dismissal handler is set here.
        ivClose.setOnClickListener(view -> dialog.dismiss());

        // Each stream record is matched to a day slot by exact string equality with getWeekDays().
        // For example, a streamTime equal to weekDays[3] marks slot 4. A record that matches no
        // weekday marks nothing, and duplicate records just re-apply the same changes.
        List<SignScore.WeekStreamsBean> list = signScore.getWeekStreams();
        List<String> week = signScore.getWeekDays();
        for (int i = 0; i < list.size(); i++) {
            String streamTime = list.get(i).getStreamTime();
            for (int j = 0; j < week.size(); j++) {
                String day = week.get(j);
                if (streamTime.equals(day)) {
                    // A matched slot hides its week label and shows the tick. When today's score
                    // is 7 or more, the tick becomes a gift icon. Otherwise the slot gets the
                    // selected background and a white date. The score test reads today's score, so
                    // every matched day follows the same branch.
                    if (j == 0) {
                        tvWeek1.setVisibility(View.GONE);
                        ivTick1.setVisibility(View.VISIBLE);
                        if (signScore.getTodayStream().getScore() >= 7) {
                            ivTick1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift));
                        }else {
                            llSign1.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_sign_select));
                            tvDate1.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    }
                    if (j == 1) {
                        ivTick2.setVisibility(View.VISIBLE);
                        tvWeek2.setVisibility(View.GONE);
                        if (signScore.getTodayStream().getScore() >= 7) {
                            ivTick2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift));
                        }else {
                            llSign2.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_sign_select));
                            tvDate2.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    }
                    if (j == 2) {
                        llSign3.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_sign_select));
                        tvDate3.setTextColor(ContextCompat.getColor(context, R.color.white));
                        ivTick3.setVisibility(View.VISIBLE);
                        tvWeek3.setVisibility(View.GONE);
                        if (signScore.getTodayStream().getScore() >= 7) {
                            ivTick3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift));
                        }
                    }

                    if (j == 3) {
                        ivTick4.setVisibility(View.VISIBLE);
                        tvWeek4.setVisibility(View.GONE);
                        if (signScore.getTodayStream().getScore() >= 7) {
                            ivTick4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift));
                        }else {
                            llSign4.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_sign_select));
                            tvDate4.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    }
                    if (j == 4) {
                        ivTick5.setVisibility(View.VISIBLE);
                        tvWeek5.setVisibility(View.GONE);
                        if (signScore.getTodayStream().getScore() >= 7) {
                            ivTick5.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift));
                        }else {
                            llSign5.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_sign_select));
                            tvDate5.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    }
                    if (j == 5) {
                        ivTick6.setVisibility(View.VISIBLE);
                        tvWeek6.setVisibility(View.GONE);
                        if (signScore.getTodayStream().getScore() >= 7) {
                            ivTick6.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift));
                        }else {
                            llSign6.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_sign_select));
                            tvDate6.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    }
                    if (j == 6) {
                        ivTick7.setVisibility(View.VISIBLE);
                        tvWeek7.setVisibility(View.GONE);
                        if (signScore.getTodayStream().getScore() >= 7) {
                            ivTick7.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift));
                        }else {
                            llSign7.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_sign_select));
                            tvDate7.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the stored avatar URL through Glide, cropped to a circle. With no stored URL the view
     * keeps whatever it already shows.
     */
    private void refreshUi() {
        String icon = SpUtils.getString(context,"user_icon");
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context).load(icon).transform(new GlideCircleTransform(context)).into(ivMineHeadIcon);
        }
    }

    //获取订单数量
    private void getOrderCount() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOrderCount(),new ProgressSubscriber<OrderCount>(context) {
            @Override
            protected void _onNext(OrderCount orderCount) {
                setOrderCount(orderCount);
            }

            @Override
            protected void _onError(String message) {

            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * A null response, or a host activity that is finishing, leaves the badges untouched.
     * Otherwise each zero count hides its badge and any other count is shown as text. For example,
     * waitPay 3 shows "3".
     */
    private void setOrderCount(OrderCount orderCount) {
        if (orderCount == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if(orderCount.waitPay==0){
            tvShape1.setVisibility(View.GONE);
        }else{
            tvShape1.setVisibility(View.VISIBLE);
            tvShape1.setText(""+orderCount.waitPay);
        }
        if(orderCount.inProgress==0){
            tvShape2.setVisibility(View.GONE);
        }else{
            tvShape2.setVisibility(View.VISIBLE);
            tvShape2.setText(orderCount.inProgress+"");
        }
        if(orderCount.waitSign==0){
            tvShape3.setVisibility(View.GONE);
        }else{
            tvShape3.setVisibility(View.VISIBLE);
            tvShape3.setText(orderCount.waitSign+"");
        }
    }


    /**
     * Skips a null response or a finishing host. Otherwise it fills the store name, the title text
     * (the operator name), the store phone and the detailed address.
     */
    private void setMyPage(MyPage myPage) {
        if (myPage == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        tvShopName.setText(myPage.getStoreName());
        tvMineTitle.setText(myPage.getOpName());
        tvShopTel.setText(myPage.getStoreMobile());
        tvShopAddress.setText(myPage.getStoreAddressDetail());
    }


}
