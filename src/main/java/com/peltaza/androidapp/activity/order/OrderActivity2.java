/*
 * Shows the user's orders in six swipeable tabs, one list page per order status. It also offers a
 * filter panel for choosing a trade type and a date range, which then opens a separate filter
 * screen with those values. initData builds the pages and picks the starting tab from the
 * launching intent. The filter icon opens a full-screen popup whose two single-choice grids are
 * backed by texeList and dateList. Confirming turns the two choices into a type code plus start
 * and end dates. The popup, its adapters and both grids exist only after the first filter click.
 */
package com.peltaza.androidapp.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.adapter.order.OrderFilterAdapter;
import com.peltaza.androidapp.bean.order.OrderFilterBean;
import com.peltaza.androidapp.fragment.order.FragmentAllOrder;
import com.peltaza.androidapp.utils.ActivityBGAnim;
import com.peltaza.androidapp.utils.TimeFactoryUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Argument key under which each tab page receives its own position, 0 to 5.
     */
    public final static String ORDER_INDEX = "order_index";
    /**
     * Fields marked BindView are filled when the binding class binds this activity and are null
     * again after unbind.
     */
    @BindView(R.id.iv_order_back)
    ImageView ivOrderBack;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.xtl_order)
    XTabLayout xtlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    /**
     * Labels read: all, awaiting payment, processing, awaiting delivery, completed, cancelled.
     * Their count sets how many pages are built, and each page's position is what it receives
     * under ORDER_INDEX.
     */
    private String[] TITLES = new String[]{"全部", "待付款", "处理中", "待收货", "已完成", "已取消"};
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Seeded from the launching intent, then kept equal to the page on screen by the page-change
     * listener.
     */
    private int index;
    @BindView(R.id.iv_order_search)
    ImageView ivOrderSearch;
    @BindView(R.id.iv_order_filter)
    ImageView ivOrderFilter;
    private RecyclerView recvOrderFilterTexe, recvOrderFilterDate;//贸易类型，日期
    private List<OrderFilterBean> texeList = new ArrayList<>();
    private List<OrderFilterBean> dateList = new ArrayList<>();

    /**
     * Position order matters: toFilterOrder sends a trade type's position as its code, and the
     * date cases map 1 to today, 2 to the last 7 days, up to 6 for the last year.
     */
    private String[] texeName = {"全部", "一般贸易", "跨境保税", "海外直邮"};
    private String[] dateName = {"全部", "今天", "最近7天", "最近30天", "最近3个月", "最近6个月", "最近一年"};
    /**
     * Null until the first filter click and replaced on each later one; onClick and onBackPressed
     * use it.
     */
    private PopupWindow mPopWindow;//筛选订单
    private View popFilterView;
    private OrderFilterAdapter texeAdapter, dateAdapter;
    @BindView(R.id.rl_order_title)
    RelativeLayout rlTitle;


    /**
     * The search icon opens the filter screen in mode 0 with no dates and no trade type.
     */
    @OnClick({R.id.iv_order_back, R.id.iv_order_search, R.id.iv_order_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_order_back:
                finish();
                break;
            case R.id.iv_order_search:
                OrderFilterActivity.onNewInstance(context, 0, "", "", "");
                break;
            case R.id.iv_order_filter:
                showOrderFilter();
                break;
        }
    }

    @Override
    protected void initListener() {
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                index = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order2;
    }

    /**
     * Pages are built before the adapter takes the list. setupWithViewPager runs after setAdapter
     * so the tab strip can read the titles, and the starting page is chosen after that. The
     * offscreen limit equals the page count, six, so every page stays alive once created instead
     * of being rebuilt on swipe.
     */
    @Override
    protected void initData() {
        initFragment();
        // Reads the key newIntent writes; a launch without it opens the first tab.
        index = getIntent().getIntExtra("index", 0);
        vpOrder.setAdapter(new XtlFragmentVpAdapter(getSupportFragmentManager(), fragmentList, TITLES));
        xtlOrder.setupWithViewPager(vpOrder);
        vpOrder.setCurrentItem(index);
        vpOrder.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Clearing first keeps exactly six pages if this runs again; each page is told its own
     * position, e.g. the third page gets ORDER_INDEX 2.
     */
    private void initFragment() {
        fragmentList.clear();
        for (int i = 0; i < TITLES.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(ORDER_INDEX, i);
            Fragment fragment = new FragmentAllOrder();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Only the three popup views wired in initViewAndData use this listener, so mPopWindow and
        // both adapters already exist whenever it runs.
        switch (view.getId()) {
            case R.id.view_filter_place:
                mPopWindow.dismiss();
                break;
            // Rebuilds both lists with only the first entry selected and pushes them to their
            // grids; the popup stays open.
            case R.id.tv_order_filter_reset://重置
                initFilterData(texeName, texeList);
                initFilterData(dateName, dateList);
                texeAdapter.setNewData(texeList);
                dateAdapter.setNewData(dateList);
                break;
            case R.id.tv_order_filter_ok://确定
                // Dismissing fires the popup's dismiss listener, which lightens the background
                // before the filter screen opens.
                mPopWindow.dismiss();
                toFilterOrder();
                break;
        }
    }

    /**
     * 筛选
     */
    private void toFilterOrder() {
        // Each loop takes the first selected entry, and taps keep exactly one selected per list.
        // The trade type becomes its position as text, e.g. position 2 gives "2", while position 0
        // leaves it empty. A date choice above 0 sets only the start date, stepping back from
        // today.
        String texe_ex = "";
        String start_date_ex = "", end_date_ex = "";
        for (int i = 0; i < texeList.size(); i++) {
            if (texeList.get(i).isSelect) {
                if (i != 0) {
                    texe_ex = "" + i;
                }
                break;
            }
        }
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).isSelect) {
                switch (i) {
                    case 1:
                        start_date_ex = TimeFactoryUtils.getNowDateString();
                        break;
                    case 2:
                        start_date_ex = TimeFactoryUtils.getPushBackTime(-7);
                        break;
                    case 3:
                        start_date_ex = TimeFactoryUtils.getPushBackMonth(-1);
                        break;
                    case 4:
                        start_date_ex = TimeFactoryUtils.getPushBackMonth(-3);
                        break;
                    case 5:
                        start_date_ex = TimeFactoryUtils.getPushBackMonth(-6);
                        break;
                    case 6:
                        start_date_ex = TimeFactoryUtils.getPushBackYear(-1);
                        break;
                }
                break;
            }
        }
        // The end date is set to the current time only when a start date exists. For example, last
        // 7 days gives a start from getPushBackTime(-7) and an end of now, while all sends both
        // empty.
        if (!TextUtils.isEmpty(start_date_ex)) {
            end_date_ex = TimeFactoryUtils.getCurrentTime();
        }
        OrderFilterActivity.onNewInstance(context, 1, start_date_ex, end_date_ex, texe_ex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //=====================其他操作===================================


    public static void newIntent(Activity activity, int index) {
        // The tab index goes under the same "index" key initData reads; tabs run 0 to 5.
        Intent intent = new Intent(activity, OrderActivity2.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    private void showOrderFilter() {
        // Returning while the popup is open prevents a second popup and a second darkening.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            return;
        }
        // Lightened only in the dismiss listener below, so every way of closing the popup restores
        // the background.
        ActivityBGAnim.setBgDark(this);
        popFilterView = View.inflate(context, R.layout.layout_order_filter, null);
        // A new view and popup each time discard the last opening's choices; setData also resets
        // both lists to all.
        mPopWindow = new PopupWindow(this);
        mPopWindow.setContentView(popFilterView);
        mPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_transtion_right_style);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityBGAnim.setBgLight(OrderActivity2.this);
            }
        });
        initViewAndData();
        // The popup fills the window; the title view serves only to supply the window to attach
        // to.
        mPopWindow.showAtLocation(tvOrderTitle, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 初始化view及数据
     */
    private void initViewAndData() {
        // These three views call this activity's onClick, and the lookups need the view inflated
        // in showOrderFilter.
        popFilterView.findViewById(R.id.view_filter_place).setOnClickListener(this); //蒙层
        popFilterView.findViewById(R.id.tv_order_filter_reset).setOnClickListener(this); // 重置
        popFilterView.findViewById(R.id.tv_order_filter_ok).setOnClickListener(this); // 确定
        recvOrderFilterTexe = popFilterView.findViewById(R.id.recv_order_texe);
        recvOrderFilterDate = popFilterView.findViewById(R.id.recv_order_date);

        setData();
    }

    /**
     * 设置recyclerView数据
     */
    private void setData() {
        //贸易类型
        initFilterData(texeName, texeList);
        // Both lists are rebuilt with their first entry selected before the adapters take them.
        initFilterData(dateName, dateList);
        // Three columns per grid row.
        GridLayoutManager texeManager = new GridLayoutManager(context, 3);
        texeAdapter = new OrderFilterAdapter(R.layout.item_tv_order_filter, texeList);
        recvOrderFilterTexe.setLayoutManager(texeManager);
        recvOrderFilterTexe.setAdapter(texeAdapter);
        // Single choice: the tapped position is selected and every other entry cleared, then the
        // whole list is pushed again to redraw. E.g. tapping position 3 leaves only the fourth
        // trade type selected.
        texeAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            for (int i = 0; i < texeList.size(); i++) {
                if (i == position) {
                    texeList.get(i).isSelect = true;
                } else {
                    texeList.get(i).isSelect = false;
                }
            }
            texeAdapter.setNewData(texeList);
        });
        //筛选时间
        GridLayoutManager dateManager = new GridLayoutManager(context, 3);
        dateAdapter = new OrderFilterAdapter(R.layout.item_tv_order_filter, dateList);
        recvOrderFilterDate.setLayoutManager(dateManager);
        recvOrderFilterDate.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            for (int i = 0; i < dateList.size(); i++) {
                if (i == position) {
                    dateList.get(i).isSelect = true;
                } else {
                    dateList.get(i).isSelect = false;
                }
            }
            dateAdapter.setNewData(dateList);
        });
    }

    /**
     * Empties beanList and refills it in label order, marking only position 0 selected. The same
     * list objects back the adapters, so callers push them again with setNewData.
     */
    private void initFilterData(String[] strings, List<OrderFilterBean> beanList) {
        beanList.clear();
        for (int i = 0; i < strings.length; i++) {
            OrderFilterBean filterBean = new OrderFilterBean();
            filterBean.itemName = strings[i];
            if (i == 0) {
                filterBean.isSelect = true;
            }
            beanList.add(filterBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup; only when none is showing does it leave the
        // screen.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
