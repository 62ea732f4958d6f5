/*
 * Shows search results on the library's multi-type adapter. The constructor maps type 0 to the
 * linear row and 1 to the grid cell, and getItemViewType gives every data row the one adapter-wide
 * type. convert fills the chosen layout, sends taps to the detail screen only for items in stock,
 * and flags items that are out of stock.
 */
package com.peltaza.androidapp.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.bean.search.Resultlist;
import com.peltaza.androidapp.utils.DDHUtils;

import java.util.List;

public class SearchListAdapter2 extends BaseMultiItemQuickAdapter<Resultlist, BaseViewHolder> {
    private Context mContext;
    private int type = 1;

    public SearchListAdapter2(Context mContext, List<Resultlist> data) {
        super(data);
        this.mContext = mContext;

        // Only these two types are registered, so setType should stay 0 or 1.
        addItemType(0, R.layout.item_search_list);
        addItemType(1, R.layout.layout_recommend_hotsale);

    }


    @Override
    protected void convert(BaseViewHolder helper, Resultlist item) {
        // The branch follows the holder's own type, so the layout it fills always matches the one
        // that was inflated.
        switch (helper.getItemViewType()) {
            case 0:
                Glide.with(mContext).load(item.picurlLogo + "!compress2")
                        .placeholder(R.mipmap.default_120x120)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) helper.getView(R.id.iv_ic));
                helper.setText(R.id.tv_desc, DDHUtils.getTexes(item.texes) + item.goodsName);
                helper.setText(R.id.tv_price, "¥" + item.priceYUAN);
                // A tap opens details only when there is stock: remain 2 opens the product, remain
                // 0 does nothing.
                helper.getView(R.id.rl_product).setOnClickListener(v -> {
                    if (item.remain > 0)
                        ProductDetialActivity.newInstance(mContext, item.id, 0);
                });

                break;
            default:
                Glide.with(mContext).load(item.picurlLogo + "!compress2")
                        .placeholder(R.mipmap.default_120x120)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) helper.getView(R.id.iv_recommed_ic));
                helper.setText(R.id.tv_recommend_desc, DDHUtils.getTexes(item.texes) + item.goodsName);
                helper.setText(R.id.tv_recommend_origal_price, "¥" + item.priceYUAN);
                helper.getView(R.id.ll_recommend_item_layout).setOnClickListener(v -> {
                    if (item.remain > 0)
                        ProductDetialActivity.newInstance(mContext, item.id, 0);
                });
                break;
        }
        // This runs for both layouts, so each layout needs a view with this id.
        helper.setVisible(R.id.tv_short_supply, item.remain > 0 ? false : true);
    }

    public void setType(int type) {
        // The new type applies only to later binds, and visible rows keep their layout until the
        // data is refreshed.
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // When there is no data, or the position is just past the last item, the base class picks
        // the type, so the library handles rows that are not data, such as an empty view or
        // footer.
        if ((getData().size()==0)||(getData().size() == position))
            return super.getItemViewType(position);
        return type;
    }
}
