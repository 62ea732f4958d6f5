/*
 * Binds one item of an order inside the apply-for-refund nested list: name, picture, properties
 * and quantity. Clicks are handled by the parent adapter's item-click listener on this adapter.
 */
package com.peltaza.androidapp.adapter.afterSale;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.customerService.CanApplyOrder;

import java.util.List;

/**
 * 申请退款 子类Adapter
 */
public class RefundApplySubForAdapter extends BaseQuickAdapter<CanApplyOrder.DataBean.AfterSaleListBean, BaseViewHolder> {
    private Context context;


    public RefundApplySubForAdapter(@LayoutRes int layoutResId, @Nullable List<CanApplyOrder.DataBean.AfterSaleListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CanApplyOrder.DataBean.AfterSaleListBean item) {
        helper.setText(R.id.tv_good_desc, item.getGoodsName());
        // Shows the placeholder until the picture loads, and caches the downloaded source image on
        // disk.
        Glide.with(context)
                .load(item.getGoodsSkuPicurl())
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.iv_good_ic));
        // Appending "" shows the text "null" instead of passing null on.
        helper.setText(R.id.tv_prepare_sku, item.getProperties()+"");
        // For example, a quantity of 3 is shown as "X3".
        helper.setText(R.id.tv_good_count, "X" + item.getGoodsBuynum());
    }
}
