/*
 * Shows one tab per brand category, plus a leading "all" tab, each backed by a FragmentAllBrand
 * that receives its tab position and brand id. The categories arrive as a serializable list in the
 * launching intent, built by onNewInstance, and the tab chosen by the caller opens first.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.bean.cassify.SearchBrandBean;
import com.peltaza.androidapp.fragment.FragmentAllBrand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity {
    @BindView(R.id.xtl_order) XTabLayout xtlOrder;
    @BindView(R.id.vp_order) ViewPager vpOrder;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    List<SearchBrandBean> searchBrandBeans = new ArrayList<>();
    private String[] TITLES;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int index; //默认-哪个选项卡打开
    public static final String BRAND_INDEX = "brand_index";
    public static final String BRAND_ID = "brand_id";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("品牌分类");
        // Expects the list extra set by onNewInstance; addAll receives it directly, so the extra
        // must be present.
        searchBrandBeans.addAll((List<SearchBrandBean>) getIntent().getSerializableExtra("searchBrandBeans"));
        // Holds one title more than there are categories: position 0 is "全部" and category i sits
        // at position i+1, so 3 categories give 4 tabs.
        TITLES = new String[searchBrandBeans.size() + 1];
        TITLES[0] = "全部";
        for (int i = 0; i < searchBrandBeans.size(); i++) {
            TITLES[i + 1] = searchBrandBeans.get(i).getName();
        }
        initFragment();
        // Used directly as a tab position, with the "all" tab counted as 0.
        index = getIntent().getIntExtra("cateIndex", 0);
        vpOrder.setAdapter(new XtlFragmentVpAdapter(this.getSupportFragmentManager(), fragmentList, TITLES));
        xtlOrder.setupWithViewPager(vpOrder);
        vpOrder.setCurrentItem(index);
        // Keeps every tab's page alive instead of rebuilding it when the user swipes away.
        vpOrder.setOffscreenPageLimit(fragmentList.size());

    }

  public static void onNewInstance(Activity activity, List<SearchBrandBean> searchBrandBeans,
      int cateIndex) {
    Intent intent = new Intent(activity, BrandActivity.class);
    intent.putExtra("searchBrandBeans", (Serializable) searchBrandBeans);
    intent.putExtra("cateIndex", cateIndex);
    activity.startActivity(intent);
  }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    private void initFragment() {
        fragmentList.clear();
        for (int i = 0; i < TITLES.length; i++) {
            Bundle arg = new Bundle();
            arg.putInt(BRAND_INDEX, i);
            // the first tab ("all") uses brand id 0
            if (i == 0) {
                arg.putInt(BRAND_ID, 0);
            } else {
                // Tab i maps to category i-1 because of the leading "all" tab.
                arg.putInt(BRAND_ID, searchBrandBeans.get(i - 1).getId());
            }
            FragmentAllBrand brandFragment = new FragmentAllBrand();
            brandFragment.setArguments(arg);
            fragmentList.add(brandFragment);
        }
    }
}
