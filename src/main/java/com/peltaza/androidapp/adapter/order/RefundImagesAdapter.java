/*
 * Shows a list of image URL strings, one per row, loading each into the iv ImageView with Glide
 * through the Context passed to the constructor.
 */
package com.peltaza.androidapp.adapter.order;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;

import java.util.List;

public class RefundImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public RefundImagesAdapter(@LayoutRes int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.iv);

        // The "!compress2" suffix is added to every URL. A null entry would be concatenated as the
        // text "null!compress2".
        Glide.with(context).load(item+"!compress2").placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);

    }
}
