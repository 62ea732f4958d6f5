/*
 * Supplies carousel pages to BasePageAdapter, one ImageView for each entry in the bean's data
 * list, and takes the page count from that list's size.
 */
package com.peltaza.androidapp.adapter.homefragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.BasePageAdapter;
import com.peltaza.androidapp.bean.homeFragment.RecyclePagerBean;

/**
 *  轮播图片适配器
 */

public  class RecyclePageAdapter extends BasePageAdapter {
    private RecyclePagerBean bean;
    private Context context;

    public RecyclePageAdapter(RecyclePagerBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public int getCounts() {
        return bean.data.size();
    }

    @Override
    public View setItemContent(ViewGroup container, int position) {
        // A new ImageView is built for every page and added to the container before it is
        // returned. The picture URL gets the same fixed suffix, and the image is center-cropped
        // over a placeholder.
        ImageView iv=new ImageView(context);
        Glide.with(context).load(bean.data.get(position).picurlIos+"!compress2").placeholder(R.mipmap.default_500x320).centerCrop().into(iv);
        container.addView(iv);
        return iv;
    }
}
