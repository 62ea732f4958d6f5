/*
 * Shows the after-sale screen as two tabs backed by fragments, with a slide-in popup for
 * filtering. The ViewPager's page sets selectTab, and each page change rebuilds the popup's title
 * and type labels through initViewAndData and setData, which rewrite texeName in place and
 * recreate both option lists. The search icon and the popup's confirm button both open
 * ApplyFilterActivity for the first tab or RecordFilterActivity for the second. Search passes mode
 * 0 with no dates, while confirm passes mode 1 with the chosen type index and a date range.
 */
package com.peltaza.androidapp.activity.refund;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.adapter.order.OrderFilterAdapter;
import com.peltaza.androidapp.bean.order.OrderFilterBean;
import com.peltaza.androidapp.fragment.refund.ApplyForRefundFragment;
import com.peltaza.androidapp.fragment.refund.ApplyForRefundRecordFragment;
import com.peltaza.androidapp.utils.ActivityBGAnim;
import com.peltaza.androidapp.utils.TimeFactoryUtils;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xtl)
    XTabLayout xtl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    /**
     * Tab labels, in the same order as the fragments added in initData; selectTab relies on
     * position 0 being the apply tab and position 1 the record tab.
     */
    private String[] TITLES = {"售后申请", "申请记录"};
    private List<Fragment> fragments = new ArrayList<>();

    private List<OrderFilterBean> texeList = new ArrayList<>();/*类型*/
    private List<OrderFilterBean> dateList = new ArrayList<>();/*时间*/
    private RecyclerView recvOrderFilterTexe;
    private RecyclerView recvOrderFilterDate;
    private OrderFilterAdapter texeAdapter;
    private OrderFilterAdapter dateAdapter;
    /**
     * setData overwrites this array in place on every rebuild, so it always holds the labels of
     * the tab shown at that time, and reset reuses that set.
     */
    private String[] texeName = {"全部", "申请补偿", "仅退款", "退货退款"};
    /**
     * The index of the chosen entry selects the date range in toFilterOrder, so this order must
     * match that switch.
     */
    private String[] dateName = {"全部", "今天", "最近7天", "最近30天", "最近3个月", "最近6个月", "最近一年"};
    private PopupWindow mPopWindow;
    private View popFilterView;
    /**
     * Starts at 0, matching the ViewPager's first page, and only onPageSelected changes it.
     */
    private int selectTab;

    @Override
    protected void initListener() {
        // The popup is built here for the first tab; a tab switch rebuilds its title and labels.
        initPop();
    }

    private void initPop() {
        popFilterView = View.inflate(context, R.layout.layout_order_filter, null);
        mPopWindow = new PopupWindow(context);
        mPopWindow.setContentView(popFilterView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));//设置背景透明
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_transtion_right_style);
        // Lightens the background whenever the popup closes, undoing setBgDark in showFilter.
        mPopWindow.setOnDismissListener(() -> ActivityBGAnim.setBgLight(AfterSaleListActivity.this));
        initViewAndData();
    }

    @Override
    protected void initData() {
        tvTitle.setText("售后服务");
        // Adding order fixes the page indexes that selectTab uses to pick the target activity.
        fragments.add(new ApplyForRefundFragment());
        fragments.add(new ApplyForRefundRecordFragment());
        XtlFragmentVpAdapter adapter = new XtlFragmentVpAdapter(getSupportFragmentManager(), fragments, TITLES);
        vp.setAdapter(adapter);
        xtl.setupWithViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectTab in step with the visible page so search and filter open the
                // matching activity, and rebuilds the popup's title and type labels for that tab.
                selectTab = position;
                initViewAndData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_after_sale_list;
    }

    public static void newInstance(Activity activity) {
        activity.startActivity(new Intent(activity, AfterSaleListActivity.class));
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Mode 0 with empty dates and type "0"; for ApplyFilterActivity this shows a
                // search box instead of loading results.
                if (selectTab == 0) {
                    ApplyFilterActivity.onNewInstance(context, 0, "", "", "0");
                } else {
                    RecordFilterActivity.onNewInstance(context, 0, "", "", "0");
                }
                break;
            case R.id.iv_filter:
                showFilter();
                break;
        }
    }

    //显示筛选
    private void showFilter() {
        // The guard stops a second tap from showing the popup again and darkening twice; tvTitle
        // only supplies the window to attach to.
        if (!mPopWindow.isShowing()) {
            mPopWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
            ActivityBGAnim.setBgDark(AfterSaleListActivity.this);
        }
    }

    /**
     * Runs at startup and on every tab change and needs popFilterView from initPop. Because
     * setData replaces both lists, selections made on the previous tab are lost.
     */
    private void initViewAndData() {
        popFilterView.findViewById(R.id.view_filter_place).setOnClickListener(this);
        popFilterView.findViewById(R.id.tv_order_filter_reset).setOnClickListener(this);
        popFilterView.findViewById(R.id.tv_order_filter_ok).setOnClickListener(this);
        TextView filterTypeText = popFilterView.findViewById(R.id.tv_filter_texe);
        TextView filterDateText = popFilterView.findViewById(R.id.tv_filter_date);
        TextView popTitle = popFilterView.findViewById(R.id.tv_title);
        filterTypeText.setText("售后类型");
        filterDateText.setText("申请时间");
        popTitle.setText(selectTab == 0 ? "贸易类型" : "售后筛选");
        recvOrderFilterTexe = popFilterView.findViewById(R.id.recv_order_texe);
        recvOrderFilterDate = popFilterView.findViewById(R.id.recv_order_date);
        setData();
    }

    private void setData() {
        // Rewrites the shared array rather than picking another, so a later reset rebuilds the
        // labels of the current tab.
        if (selectTab == 0) {//申请售后
            texeName[0] = "全部";
            texeName[1] = "一般贸易";
            texeName[2] = "跨境保税";
            texeName[3] = "海外直邮";
        } else {//申请记录
            texeName[0] = "全部";
            texeName[1] = "申请补偿";
            texeName[2] = "仅退款";
            texeName[3] = "退货退款";
        }
        initFilterData(texeName, texeList);
        initFilterData(dateName, dateList);
        //筛选
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        texeAdapter = new OrderFilterAdapter(R.layout.item_tv_order_filter, texeList);
        recvOrderFilterTexe.setLayoutManager(layoutManager);
        recvOrderFilterTexe.setAdapter(texeAdapter);
        // Single choice: only the tapped position is marked selected and all others are cleared,
        // then the same list is handed back to redraw. Tapping the selected item keeps it
        // selected.
        texeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < texeList.size(); i++) {
                if (i == position)
                    texeList.get(i).isSelect = true;
                else
                    texeList.get(i).isSelect = false;
            }
            texeAdapter.setNewData(texeList);
        });
        //时间
        GridLayoutManager layoutManager1 = new GridLayoutManager(context, 3);
        dateAdapter = new OrderFilterAdapter(R.layout.item_tv_order_filter, dateList);
        recvOrderFilterDate.setLayoutManager(layoutManager1);
        recvOrderFilterDate.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < dateList.size(); i++) {
                if (i == position) dateList.get(i).isSelect = true;
                else dateList.get(i).isSelect = false;
            }
            dateAdapter.setNewData(dateList);
        });
    }

    /**
     * Clears the list and adds one new bean per label in array order, so a list index equals the
     * label index read in toFilterOrder.
     */
    private void initFilterData(String[] data, List<OrderFilterBean> list) {
        list.clear();
        for (int i = 0; i < data.length; i++) {
            OrderFilterBean filterBean = new OrderFilterBean();
            filterBean.itemName = data[i];
            list.add(filterBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first; only a second back leaves the screen.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_filter_place:
                mPopWindow.dismiss();
                break;
            // Rebuilds both lists with fresh beans from the current labels, dropping selections
            // while the popup stays open.
            case R.id.tv_order_filter_reset:
                initFilterData(texeName, texeList);
                initFilterData(dateName, dateList);
                texeAdapter.setNewData(texeList);
                dateAdapter.setNewData(dateList);
                break;
            case R.id.tv_order_filter_ok:
                // The lists are not cleared here, so reopening the popup shows the same choices.
                mPopWindow.dismiss();
                toFilterOrder();
                break;
            case R.id.ll_order_search_place:
                break;
        }
    }

    //去筛选
    private void toFilterOrder() {
        // The type is sent as its index in string form; the first entry and no selection both send
        // "0". Choosing the third label, index 2, sends "2".
        String texe = "0";
        String startTime = "";
        String endTime = "";
        for (int i = 0; i < texeList.size(); i++) {
            if (texeList.get(i).isSelect) {
                if (i != 0)
                    texe = "" + i;
                break;
            }
        }
        // Only the first selected date entry counts; index 0 or no selection leaves startTime
        // empty, meaning no date limit.
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).isSelect) {
                switch (i) {
                    case 1://今天
                        startTime = TimeFactoryUtils.getNowDateString();
                        break;
                    case 2://最近7天
                        startTime = TimeFactoryUtils.getPushBackTime(-7);
                        break;
                    case 3:
                        startTime = TimeFactoryUtils.getPushBackMonth(-1);
                        break;
                    case 4:
                        startTime = TimeFactoryUtils.getPushBackMonth(-3);
                        break;
                    case 5:
                        startTime = TimeFactoryUtils.getPushBackMonth(-6);
                        break;
                    case 6:
                        startTime = TimeFactoryUtils.getPushBackYear(-1);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        // endTime is set only when a range was chosen, so an unlimited date sends two empty
        // strings.
        if (!TextUtils.isEmpty(startTime))
            endTime = TimeFactoryUtils.getCurrentTime();
        // Mode 1 makes the target load results at once.
        if (selectTab == 0) {
            ApplyFilterActivity.onNewInstance(context, 1, startTime, endTime, texe);
        } else {
            RecordFilterActivity.onNewInstance(context, 1, startTime, endTime, texe);
        }
    }
}
