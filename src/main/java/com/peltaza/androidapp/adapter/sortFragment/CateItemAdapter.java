/*
 * Lists subcategories (Cated) as cells with a name and an image. It reads the public name and logo
 * fields directly and loads the image through Glide.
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
import com.peltaza.androidapp.bean.cassify.Cated;

import java.util.List;

/**
 * <p>Package com.peltaza.androidapp.adapter.sortFragment</p>
 * <p>Title: CateItemAdapter</p>
 * <p>Description: 子分类的Adapter</p>
 */
public class CateItemAdapter extends BaseQuickAdapter<Cated, BaseViewHolder> {
    private Context context;

    public CateItemAdapter(@LayoutRes int layoutResId, @Nullable List<Cated> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Runs for every bound row, so the text and the image are set again each time to replace what
     * a reused holder showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, Cated item) {
        TextView tvItem = helper.getView(R.id.tv_cate_second);
        tvItem.setText(item.name);

        ImageView ivSecond = helper.getView(R.id.iv_cate_second);
        // The image URL is the logo plus "!compress2". fitCenter scales the image to fit the
        // ImageView without cropping, and the placeholder shows until the image loads.
        Glide.with(context)
                .load(item.logo + "!compress2")
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(ivSecond);
    }
}
