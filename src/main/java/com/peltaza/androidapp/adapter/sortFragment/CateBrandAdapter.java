/*
 * Shows a category's brands as logo tiles. An entry whose logo is null becomes a text tile that
 * invites the user to view more brands in place of an image.
 */
package com.peltaza.androidapp.adapter.sortFragment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.cassify.ClassifyBean;

import java.util.List;

/**
 * <p>Package com.peltaza.androidapp.adapter.sortFragment</p>
 * <p>Title: CateBrandAdapter</p>
 * <p>Description: 品牌的Adapter</p>
 */
public class CateBrandAdapter extends BaseQuickAdapter<ClassifyBean.BrandBean, BaseViewHolder> {
    private Context context;

    public CateBrandAdapter(@LayoutRes int layoutResId, @Nullable List<ClassifyBean.BrandBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * BaseQuickAdapter reuses holders across positions, so each branch resets the text and image
     * visibility that the other branch changes. For example, a reused "more brands" tile would
     * otherwise keep its image hidden when it is bound to a real brand.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.BrandBean item) {
        TextView tvBrandMore = helper.getView(R.id.tv_brand_more);
        ImageView ivCateBrand = helper.getView(R.id.iv_cate_brand);
        if (item.getLogo() == null) {//如果品牌没有logo，就让他显示为更多品牌
            tvBrandMore.setText("点击查看\n更多品牌");
            ivCateBrand.setVisibility(View.GONE);
        } else {
            ivCateBrand.setVisibility(View.VISIBLE);
            tvBrandMore.setText("");
            // Loads the logo URL with "!compress2" appended. The default 120x120 image shows both
            // while loading and when the load fails, and the source data is cached on disk.
            Glide.with(context)
                    .load(item.getLogo() + "!compress2")
                    .placeholder(R.mipmap.default_120x120)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.default_120x120)
                    .into(ivCateBrand);
        }
    }
}
