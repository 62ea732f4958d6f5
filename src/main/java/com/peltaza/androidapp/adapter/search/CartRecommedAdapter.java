/*
 * Binds each recommended product to a list row. The library calls convert once per bound item,
 * which loads the logo through Glide with the given Context, fills in the name and price, and
 * flags items that have no stock.
 */
package com.peltaza.androidapp.adapter.search;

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
import com.peltaza.androidapp.bean.cart.CartRecommedData;

import java.util.List;

//推荐商品适配器
public class CartRecommedAdapter extends BaseQuickAdapter<CartRecommedData, BaseViewHolder> {
    private Context context;

    public CartRecommedAdapter(@LayoutRes int layoutResId, @Nullable List<CartRecommedData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartRecommedData item) {
        // The suffix is appended to the logo URL unchanged, and the placeholder shows until the
        // image arrives.
        Glide.with(context)
                .load(item.picurlLogo + "!compress2")
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.iv_recommed_ic));
        ((TextView)helper.getView(R.id.tv_recommend_desc)).setText(item.goodsName);
        ((TextView)helper.getView(R.id.tv_recommend_origal_price)).setText("¥"+item.priceYUAN);
        // The label shows when remain is zero or below: remain 0 shows it, remain 3 hides it.
        helper.setVisible(R.id.tv_short_supply,item.remain>0?false:true);
    }
}
