/*
 * Shows hot brand logos in a list capped at eight entries. convert loads each brand's logo through
 * Glide into the row's image view with the Context given at construction, and getItemCount trims
 * whatever list the base adapter holds.
 */
package com.peltaza.androidapp.adapter.search;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.search.HotBrandData;

import java.util.List;

public class HotBrandAdpter extends BaseQuickAdapter<HotBrandData, BaseViewHolder> {
    private Context context;

    public HotBrandAdpter(@LayoutRes int layoutResId, @Nullable List<HotBrandData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBrandData item) {
        // Each row only carries an image, and convert binds no text or click handling, so a row
        // shows just the logo or the placeholder.
        ImageView view = helper.getView(R.id.iv_hot_brand);
        Glide.with(context).load(item.logo + "!compress2")
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    @Override
    public int getItemCount() {
        // At most eight rows; a shorter list shows only the brands it holds.
        return Math.min(super.getItemCount(), 8);
    }
}
