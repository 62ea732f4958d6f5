/*
 * Binds third-level categories as cells with a name and an image, inside the grid that
 * ClassifyAdapter creates for each second-level section.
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
import com.peltaza.androidapp.bean.cassify.ClassifyBean;

import java.util.List;

/**
 * 品牌分类的RecyclerView的Adapter
 */

public class ClassifyThreeAdapter extends BaseQuickAdapter<ClassifyBean.SecBean.ThrBean, BaseViewHolder> {
    private Context context;

    public ClassifyThreeAdapter(@LayoutRes int layoutResId, @Nullable List<ClassifyBean.SecBean.ThrBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Sets both views on every bind, so a reused cell never keeps another category's name or
     * picture.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.SecBean.ThrBean item) {
        TextView tvItem = helper.getView(R.id.tv_cate_three);
        tvItem.setText(item.getName());

        ImageView ivThree = helper.getView(R.id.iv_cate_three);
        // Loads the logo URL with "!compress2" appended and scales it with fitCenter to fit
        // without cropping. The default 120x120 image shows until it arrives, and the source data
        // is cached on disk.
        Glide.with(context)
                .load(item.getLogo() + "!compress2")
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(ivThree);
    }
}
