/*
 * Fragment with empty setup hooks whose layout id is 0, so it names no layout resource to show.
 */
package com.peltaza.androidapp.fragment.productDetial;

import android.os.Bundle;

import com.peltaza.androidapp.fragment.BaseFragment;

/**
 * 商品详情
 */
public class ProductFragmentNew extends BaseFragment {


    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }


    @Override
    public int getContentViewId() {
        return 0;
    }




}
