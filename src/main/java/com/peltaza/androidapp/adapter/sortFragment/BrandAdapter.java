/*
 * Shows the brands of a BrandByFirst result as rows, each with a name and a logo that Glide
 * fetches from the brand's logo URL.
 */
package com.peltaza.androidapp.adapter.sortFragment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.cassify.BrandByFirst;

import java.util.List;

/**
 * <p>Package com.peltaza.androidapp.adapter.sortFragment</p>
 * <p>Title: BrandAdapter</p>
 * <p>Description: 全部品牌的 Adapter</p>
 */
public class BrandAdapter extends BaseQuickAdapter<BrandByFirst.BrandListBean, BaseViewHolder> {
    private Context context;

    public BrandAdapter(@LayoutRes int layoutResId, @Nullable List<BrandByFirst.BrandListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, so both views are set every time to
     * overwrite whatever a reused holder last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, BrandByFirst.BrandListBean item) {
        TextView tvBrand = helper.getView(R.id.tv_brand_second_item);
        ImageView ivBrand = helper.getView(R.id.iv_brand_second_item);
        tvBrand.setText(item.getName());

        // Appends "!compress2" to the logo URL, shows the default 120x120 image until the load
        // finishes, and keeps the fetched source data in Glide's disk cache.
        Glide.with(context)
                .load(item.getLogo() + "!compress2")
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivBrand);
    }
}
