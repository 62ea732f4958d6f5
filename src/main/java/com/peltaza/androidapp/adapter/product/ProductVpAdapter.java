/*
 * Supplies product picture pages to BasePageAdapter. The page count is the number of URLs, and
 * each page is a new ImageView that Glide fills from its URL with the "!compress2" suffix, showing
 * default_pic_error while loading.
 */
package com.peltaza.androidapp.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.BasePageAdapter;

import java.util.List;

/**
 * Description:产品图片轮播适配器
 */
public class ProductVpAdapter extends BasePageAdapter {

    private Context context;
    private List<String> picUrls;

    public ProductVpAdapter(Context context, List<String> picUrls) {
        this.context = context;
        this.picUrls = picUrls;
    }

    @Override
    public int getCounts() {
        return picUrls.size();
    }

    @Override
    public View setItemContent(ViewGroup container, int position) {
        // A fresh ImageView is created for each call, so pages are not reused here.
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(picUrls.get(position)+"!compress2").placeholder(R.mipmap.default_pic_error).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        // The view is added to the container before it is returned to the base class.
        container.addView(imageView);
        return imageView;
    }
}
