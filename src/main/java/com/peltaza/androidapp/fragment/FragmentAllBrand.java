/*
 * Shows every brand in one list grouped under sticky letter headers, with a letter sidebar for
 * jumping between groups. initData reads the brand id argument and requests brands grouped by
 * letter; parseBrandData flattens them into brands, builds groupMap from letter to brands, then
 * installs the sticky decoration, layout manager and adapter. Sidebar picks scroll the list
 * through groupMap and brands and show the letter in a hint that the handler hides a second later.
 * Tapping a brand opens a search for that brand's id.
 */
package com.peltaza.androidapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BrandActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.adapter.sortFragment.BrandAdapter;
import com.peltaza.androidapp.bean.cassify.BrandByFirst;
import com.peltaza.androidapp.bean.cassify.Brands;
import com.peltaza.androidapp.bean.cassify.GroupInfo;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.Sidebar;
import com.peltaza.androidapp.view.StickySectionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部品牌
 *
 */
public class FragmentAllBrand extends BaseFragment {

    @BindView(R.id.recv_brand)
    RecyclerView recvBrand;
    @BindView(R.id.sidebar_brand)
    Sidebar sidebarBrand;
    @BindView(R.id.centerHintTv)
    TextView hintTv;
    /**
     * Sent as the only parameter of the brand request; 0 when the argument is absent.
     */
    private int brandId;
    private List<List<Brands>> maps = new ArrayList<>();
    private boolean isNotFirstInto;

    /**
     * Flat list of all brands in response order; adapter positions index into it, and groupMap's
     * lists hold the same objects.
     */
    private ArrayList<BrandByFirst.BrandListBean> brands = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        sidebarBrand.setOnSelectListener(new Sidebar.OnSelectListener() {
            @Override
            public void onSelect(String firstLetter) {
                hintTv.setVisibility(View.VISIBLE);
                hintTv.setText(firstLetter);
                // "#" always scrolls to the top.
                if (firstLetter.equals("#")){
                    recvBrand.scrollToPosition(0);

                }else {
                    // A letter with no group shows a reminder instead of scrolling.
                    if (!groupMap.containsKey(firstLetter)){
                        ReminderDalog.show(context,"首字母为"+firstLetter+"的商品暂时没有");
                    }else {
                        List<BrandByFirst.BrandListBean> brandListBeans =groupMap.get(firstLetter);
                        // Finds the group's first brand in the flat list and scrolls it to the
                        // very top; e.g. brands [a1, a2, b1] and letter B give index 2.
                        layoutManager.scrollToPositionWithOffset(brands.indexOf(brandListBeans.get(0)),0);
                    }
                }

                // Each pick posts another hide message, so the hint hides one second after the
                // earliest pending pick, not the latest.
                handler.sendEmptyMessageDelayed(1,1000);
            }

            @Override
            public void onMoveUp(String firstLetter) {

            }
        });
    }

    @Override
    protected void initData() {
        getArguments().getInt("brand_index", 0);
        brandId = getArguments().getInt("brand_id", 0);

        isNotFirstInto = true;

        getBrandData();
    }

    private void parseBrandData(List<BrandByFirst> brandData) {
        // Skips setup if the response arrives while the activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        try {

            // If grouping throws, the error is only printed and setup continues with groupMap
            // unchanged.
            groupMap = groupBrandByFirst(brandData);

        } catch (Exception e) {
            e.printStackTrace();
        }


        //设置吸顶装饰
        StickySectionDecoration.GroupInfoCallback groupInfoCallback = (position) -> {
           BrandByFirst.BrandListBean brandListBean= brands.get(position);
            List<BrandByFirst.BrandListBean> groupBrand = groupMap.get(brandListBean.getFirst());
            // The group id is the id of the brand at this position itself.
            int groupFristId=brands.get(position).getId();
            int chilePosition =groupBrand.indexOf(brandListBean);
            GroupInfo groupInfo=new GroupInfo(groupFristId,""+brandListBean.getFirst());
            groupInfo.setGroupLength(groupBrand.size());
            groupInfo.setPosition(chilePosition);
            return groupInfo;
        };
        StickySectionDecoration decoration = new StickySectionDecoration(getActivity(),groupInfoCallback);
        recvBrand.addItemDecoration(decoration);

        layoutManager = new LinearLayoutManager(context);
        BrandAdapter adapter = new BrandAdapter(R.layout.layout_brand_recv, brands, context);
        recvBrand.setLayoutManager(layoutManager);
        recvBrand.setAdapter(adapter);

        // Opens a search filtered by the tapped brand's id, read from the flat list by position.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            SearchActivity.onNewInstance(getActivity(),"brand",""+brands.get(position).getId());
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending hide messages so the handler does not touch hintTv after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }


    private void getBrandData() {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().brandListByFirst(brandId), new ProgressSubscriber<List<BrandByFirst>>(context) {
            @Override
            protected void _onNext(List<BrandByFirst> brandByFirsts) {
                parseBrandData(brandByFirsts);
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(FragmentAllBrand.this.context,message);
            }
        }, "",  ActivityLifeCycleEvent.DESTROY,((BrandActivity)getActivity()).lifecycleSubject,false,false);
    }


    private Map<String, List<BrandByFirst.BrandListBean>> groupMap = new HashMap<>();


    /**
     * 按首字母对品牌分组
     */
    private Map<String, List<BrandByFirst.BrandListBean>> groupBrandByFirst(List<BrandByFirst> brandByFirstList) throws Exception {
        Map<String, List<BrandByFirst.BrandListBean>> groupList = new HashMap<>();// 此处map无序
        // brands is rebuilt on each call in the same order as the response.
        brands.clear();
        try {
            for (BrandByFirst brandByFirst : brandByFirstList) {
                brands.addAll(brandByFirst.getBrandList());
                String groupId = brandByFirst.getLetter();
                // Entries with the same letter merge into one group; e.g. two entries for "A" with
                // 2 and 3 brands give one group of 5.
                if (groupList.containsKey(groupId)) {// 有key就往对应key的list中添加数据
                    groupList.get(groupId).addAll(brandByFirst.getBrandList());
                } else {// 没有对应key的键值对单独新建一个List
                    List<BrandByFirst.BrandListBean> brand = new ArrayList<>();
                    brand.addAll(brandByFirst.getBrandList());
                    groupList.put(groupId, brand);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null brand list, is rethrown wrapped with the message
            // "error".
            throw new Exception("error", e);
        }
        return groupList;
    }

    /**
     * Every message hides the hint; its what value and arguments are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

                hintTv.setVisibility(View.GONE);
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.fragment_all_brand;
    }
}
