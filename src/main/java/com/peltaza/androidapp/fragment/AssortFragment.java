/*
 * Category screen: a list of top-level categories drives a list of sub-categories, a grid of
 * brands and a banner image for the selected category. initData builds the three adapters over
 * empty lists and calls getBrandData, whose result parseClassifyData installs, selecting entry 0.
 * Taps on the category list, wired in initViewAndListener, move the selection and call
 * notifyBrand. notifyBrand keeps cateId in step with the selection and appends one blank brand
 * that acts as the entry to all brands. cateIndex and cateId are the shared state that the click
 * handlers read.
 */
package com.peltaza.androidapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BrandActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.MessageActivity;
import com.peltaza.androidapp.activity.ScanActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.activity.SearchEmptyActivity;
import com.peltaza.androidapp.adapter.sortFragment.CateAdapter;
import com.peltaza.androidapp.adapter.sortFragment.CateBrandAdapter;
import com.peltaza.androidapp.adapter.sortFragment.ClassifyAdapter;
import com.peltaza.androidapp.bean.cassify.ClassifyBean;
import com.peltaza.androidapp.bean.cassify.SearchBrandBean;
import com.peltaza.androidapp.controller.GotoUtils;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.FullyGridManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分类
 */
public class AssortFragment extends BaseFragment {

    @BindView(R.id.lv_sort_brand)
    ListView lvSortBrand;
    @BindView(R.id.rv_assort_classify)
    RecyclerView rvAssortClassify;
    @BindView(R.id.tv_sort_hotBrand_title)
    TextView tvSortHotBrandTitle;
    @BindView(R.id.recv_sort_hotBrand)
    RecyclerView recvSortHotBrand;
    @BindView(R.id.iv_pro)
    ImageView ivPro;
    /**
     * Starts as an empty list for the adapter, then parseClassifyData replaces it with the server
     * list.
     */
    private List<ClassifyBean> classifyBeans;
    private List<ClassifyBean.SecBean> secBeans;
    private List<ClassifyBean.BrandBean> brandBeans;
    private CateAdapter cateAdapter;
    private ClassifyAdapter classifyAdapter;
    private CateBrandAdapter brandAapter;
    /**
     * Id of the selected category; only notifyBrand sets it, and the brand search key is built
     * from it.
     */
    private long cateId;
    private int cateIndex;

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        // Clears isSelect on every other category so only the tapped row is highlighted, then
        // swaps in that category's sub-categories and brands.
        lvSortBrand.setOnItemClickListener((parent, view, position, id) -> {
            cateIndex = position;
            for (int i = 0; i < classifyBeans.size(); i++) {
                if (position == i) {
                    classifyBeans.get(i).isSelect = true;
                } else {
                    classifyBeans.get(i).isSelect = false;
                }
            }

            cateAdapter.notifyDataSetChanged();
            classifyAdapter.setNewData(classifyBeans.get(position).getSec());
            notifyBrand(position);
        });
    }

    @Override
    protected void initData() {


        classifyBeans = new ArrayList<>();
        secBeans = new ArrayList<>();
        brandBeans = new ArrayList<>();
        cateAdapter = new CateAdapter(classifyBeans, context);
        lvSortBrand.setAdapter(cateAdapter);

        classifyAdapter = new ClassifyAdapter(R.layout.layout_cate_second_, secBeans, context);
        rvAssortClassify.setLayoutManager(new LinearLayoutManager(context));
        rvAssortClassify.setAdapter(classifyAdapter);
        rvAssortClassify.setNestedScrollingEnabled(false);
        rvAssortClassify.setHasFixedSize(true);

        // Three brand columns.
        FullyGridManager gridManager = new FullyGridManager(context, 3);
        brandAapter = new CateBrandAdapter(R.layout.item_cate_brand, brandBeans, context);
        recvSortHotBrand.setLayoutManager(gridManager);
        recvSortHotBrand.setAdapter(brandAapter);
        recvSortHotBrand.setNestedScrollingEnabled(false);
        recvSortHotBrand.setHasFixedSize(true);
        // Position brandBeans.size() - 1 is the blank brand that notifyBrand appends. Example: a
        // category with 5 brands has 6 cells. Tapping cell 5 opens BrandActivity with every
        // category's id and name and cateIndex + 1. Tapping cell 2 searches with a key such as
        // "12,34", built from cateId 12 and that brand's id 34.
        brandAapter.setOnItemClickListener((adapter, view, position) -> {
            // 最后一项为“全部品牌”入口
            if (position == brandBeans.size() - 1) {
                List<SearchBrandBean> bandBeans = new ArrayList<>();
                for (int i = 0; i < classifyBeans.size(); i++) {
                    SearchBrandBean bandBean = new SearchBrandBean();
                    bandBean.setId(classifyBeans.get(i).getId());
                    bandBean.setName(classifyBeans.get(i).getName());
                    bandBeans.add(bandBean);
                }
                BrandActivity.onNewInstance(getActivity(), bandBeans, cateIndex + 1);
            } else {
                SearchActivity.onNewInstance(getActivity(), "cate_brand", cateId + ","
                        + brandBeans.get(position).getId());
            }

        });

        getBrandData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // brandBeans stays null only when initData has not run, as when BaseFragment found no
        // network; in that case this fetches the data.
        if (!hidden && brandBeans == null) {
            getBrandData();
        }
    }

    /**
     * Casts the host to MainActivity to use its lifecycleSubject, so this fragment must be hosted
     * by MainActivity; the request is tied to that activity's DESTROY event.
     */
    private void getBrandData() {
        HttpUtil.getInstance().toSubscribe(Api.getNewService().getClassifyList(),
                new ProgressSubscriber<List<ClassifyBean>>(context) {
                    @Override
                    protected void _onNext(List<ClassifyBean> list) {// 请求成功
                        parseClassifyData(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        ReminderDalog.show(context, message);
                    }

                }, "", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject,
                false, true);

    }

    /**
     * Expects at least one category, because entry 0 is selected and its sub-categories and brands
     * are shown. cateAdapter is handed the new list, while secBeans, still the list the adapter
     * was built on, is filled from entry 0.
     */
    private void parseClassifyData(List<ClassifyBean> list) {
        classifyBeans = list;
        classifyBeans.get(0).isSelect = true;
        cateAdapter.setData(classifyBeans);
        cateAdapter.notifyDataSetChanged();

        secBeans.addAll(list.get(0).getSec());
        classifyAdapter.setNewData(secBeans);
        notifyBrand(0);

    }

    /**
     * Rebuilds brandBeans in place and adds one empty BrandBean at the end for the all-brands
     * cell, so the grid always has at least one cell. ivPro is checked because unbinding sets it
     * to null when the view is destroyed before the reply arrives.
     */
    private void notifyBrand(int pos) {
        cateId = classifyBeans.get(pos).getId();
        brandBeans.clear();
        brandBeans.addAll(classifyBeans.get(pos).getBrand());
        brandBeans.add(new ClassifyBean.BrandBean());
        brandAapter.setNewData(brandBeans);

        if (ivPro != null)
            Glide.with(context)
                    .load(classifyBeans.get(pos).getAd() + "!compress2")
                    .placeholder(R.mipmap.default_200x100)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontTransform()
                    .into(ivPro);
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_assort;
    }


    /**
     * Routes the four header clicks; each opens a screen, except iv_pro, which follows the
     * selected category's ad link.
     */
    @OnClick({R.id.iv_scan, R.id.tv_search,R.id.iv_msg,R.id.iv_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                ScanActivity.onNewInstance(context);
                break;
            case R.id.tv_search:
                startActivity(new Intent(context, SearchEmptyActivity.class));
                break;
            case R.id.iv_msg:
                MessageActivity.onNewInstance(getActivity());
                break;
            case R.id.iv_pro:
                // cateIndex starts at 0 and follows list taps, so the banner link matches the
                // category shown. Before the categories arrive there is no link.
                if (classifyBeans != null && !classifyBeans.isEmpty())
                    GotoUtils.isGoTo(classifyBeans.get(cateIndex).getAdUrl(), (Activity) context, null);
                break;
        }
    }
}
