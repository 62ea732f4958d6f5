/*
 * Renders each second-level category as a titled section that holds its own three-column grid of
 * third-level categories, built with ClassifyThreeAdapter. Tapping a grid cell passes that cell's
 * URL to GotoUtils.isGoTo.
 */
package com.peltaza.androidapp.adapter.sortFragment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.cassify.ClassifyBean;
import com.peltaza.androidapp.controller.GotoUtils;

import java.util.List;

/**
 * 品牌分类的RecyclerView的Adapter
 */

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean.SecBean, BaseViewHolder> {
    private Context context;

    public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyBean.SecBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.SecBean item) {
        TextView tvTitle = helper.getView(R.id.tv_second_classify_title);
        tvTitle.setText(item.getName());

        // A new inner adapter and layout manager are set on every bind, so a reused section always
        // shows the current item's children.
        final RecyclerView rvThree = helper.getView(R.id.rv_three_classify);

        if (item.getThr() != null && item.getThr().size() != 0) {
            rvThree.setVisibility(View.VISIBLE);
            ClassifyThreeAdapter adapter = new ClassifyThreeAdapter(R.layout.layout_cate_three, item.getThr(), context);
            rvThree.setLayoutManager(new GridLayoutManager(context, 3));
            rvThree.setAdapter(adapter);
            // With nested scrolling off, the grid moves with the outer list instead of scrolling
            // on its own.
            rvThree.setNestedScrollingEnabled(false);
            rvThree.setHasFixedSize(true);

            //设置其中RecyclerView的点击事件
            adapter.setOnItemClickListener((mAdapter, view, position) -> GotoUtils.isGoTo(item.getThr().get(position).getUrl(), (Activity) context, null));
        } else {
            // A section whose third-level list is null or empty hides its grid, because a reused
            // holder may still show another item's grid.
            rvThree.setVisibility(View.GONE);
        }
    }
}
