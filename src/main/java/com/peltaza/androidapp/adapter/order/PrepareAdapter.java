/*
 * Binds each PrepareOrderData entry of an order-preparation list to one item row. For every item
 * it loads the logo with Glide and fills the description, SKU property, price, quantity and
 * freight text views. The Context given to the constructor is kept only for these Glide loads.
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
import com.peltaza.androidapp.bean.order.PrepareOrderData;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.MathUtils;

import java.util.List;

public class PrepareAdapter extends BaseQuickAdapter<PrepareOrderData, BaseViewHolder> {

    private Context context;

    public PrepareAdapter(@LayoutRes int layoutResId, @Nullable List<PrepareOrderData> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrepareOrderData item) {
        //图标
        ImageView iv_pic=helper.getView(R.id.iv_prepare_ic);
        // Appends "!compress2" to the logo URL, shows default_120x120 until the load finishes, and
        // caches the source image on disk.
        Glide.with(context).load(item.picurlLogo+ "!compress2").placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_pic);

        // The tax label from DDHUtils.getTexes is joined to goodsName with no space. The price
        // adds unitPriceYUAN and materYUAN before formatting, e.g. 10.5 + 2.0 is formatted as
        // 12.5. The count reads goodsTypeBo.goodsNumber, so goodsTypeBo must not be null.
        helper.setText(R.id.tv_prepare_desc,DDHUtils.getTexes(item.texes)+item.goodsName)
                .setText(R.id.tv_prepare_sku,item.property)
                .setText(R.id.tv_prepare_price,"¥"+MathUtils.formatDouble2(item.unitPriceYUAN+item.materYUAN))
                .setText(R.id.tv_prepare_count,"x"+item.goodsTypeBo.goodsNumber)
                .setText(R.id.tv_prepare_freight,"  运费¥"+MathUtils.formatDouble2(item.frightYUAN));
    }
}
