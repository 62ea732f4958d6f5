package com.peltaza.androidapp.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.peltaza.androidapp.R;

/**
 * The footer the quick adapters show while loading the next page, after a failed load and when
 * there is nothing more to load.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.view_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.view_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.view_load_more_end;
    }
}
