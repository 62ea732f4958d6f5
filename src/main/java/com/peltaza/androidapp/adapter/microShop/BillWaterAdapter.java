/*
 * Fills each row of the given layout with a month, a date, a name, an order id, an amount and an
 * icon. The values are fixed literals in convert, so every row looks the same whatever strings the
 * list holds. The Context kept by the constructor is used only to start the Glide load for the
 * icon.
 */
package com.peltaza.androidapp.adapter.microShop;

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
import com.peltaza.androidapp.view.GlideCircleTransform;

import java.util.List;

public class BillWaterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public BillWaterAdapter(@LayoutRes int layoutResId,
                               @Nullable List<String> data,Context context) {
        super(layoutResId,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_month=helper.getView(R.id.tv_month);
        TextView tv_date=helper.getView(R.id.tv_date);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_order_id = helper.getView(R.id.tv_order_id);
        TextView tv_money = helper.getView(R.id.tv_money);
        ImageView ivIcon = helper.getView(R.id.iv_icon);


        tv_month.setText("八月");
        // The embedded \n splits the date cell over two lines, with the day word above the time.
        tv_date.setText("今天\n8:20");
        tv_name.setText("哈哈");
        tv_order_id.setText("EA200225822222222");
        tv_money.setText("+300000");

        // Loads the mipmap resource pic1 through Glide, applies GlideCircleTransform, then sets
        // the result into iv_icon; DiskCacheStrategy.SOURCE keeps the source data in the disk
        // cache.
        Glide.with(context).load(R.mipmap.pic1).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(context)).into(ivIcon);

    }
}
