/*
 * Fragment that inflates the same layout as ProductDetialFragment but puts no content into it. Its
 * only work is scrolling the scroll view back to the top when the view is set up.
 */
package com.peltaza.androidapp.fragment.productDetial;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.view.MyScrollView;

/**
 * 商品介绍
 */
public class ProductDetialFragmentNew extends BaseFragment {


    @BindView(R.id.wv_product_detial)
    WebView wvProductDetial;
    @BindView(R.id.tv_produt_detial_desc)
    TextView tvProductDetialDesc;
    @BindView(R.id.my_scroll_view)
    MyScrollView myScrollView;

    private boolean isFistLoad = true;

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        // Resets both offsets to zero so each newly set-up view opens at the start.
        myScrollView.scrollTo(0, 0);
    }

    @Override
    protected void initData() {
    }

    //通过setUserVisibleHint()知道Fragment的可见状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_product_detial;
    }
}
