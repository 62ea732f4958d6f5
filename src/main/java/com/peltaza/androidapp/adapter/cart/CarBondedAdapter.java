/*
 * Binds one cart item per row in a list that has a buy-now button: image, name, property text,
 * unit and total prices, a badge for three goods types, and an out-of-stock or delisted notice.
 * Delete and buy taps go to the CartBrondLisener set through setListener, along with the row's
 * current adapter position. Taps on the image, name, property and price views go through
 * BaseQuickAdapter's child-click dispatch instead. Rows are recycled, so each branch in convert
 * sets every view it touches and clears any state left by an earlier item.
 */
package com.peltaza.androidapp.adapter.cart;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.cart.CartGoodsData;
import com.peltaza.androidapp.utils.MathUtils;

import java.util.List;

public class CarBondedAdapter extends BaseQuickAdapter<CartGoodsData, BaseViewHolder> {
    private Context context;
    /**
     * This is the same list passed to the super constructor, and convert reads its size to find
     * the last row.
     */
    private List<CartGoodsData> data;

    public CarBondedAdapter(@LayoutRes int layoutResId, @Nullable List<CartGoodsData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CartGoodsData item) {
        View vLine = helper.getView(R.id.palce_divider);
        // Only the last row hides its divider; with five items, only position 4 hides it.
        if ((data.size() - 1) == helper.getAdapterPosition()) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        // Glide shows the placeholder until the logo loads and caches the original download.
        // Further down, the bonded price is totalPriceYUAN times goodsNumber, so 12.5 and 2 pass
        // 25.0 to formatDouble2.
        Glide.with(context)
                .load(item.logo)
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.iv_cart_normal_icon));
        ((TextView) helper.getView(R.id.tv_cart_normal_desc)).setText(item.goodsName);
        ((TextView) helper.getView(R.id.tv_cart_normal_sku)).setText(item.property);
        ((TextView) helper.getView(R.id.tv_cart_normal_price)).setText("折后单价:¥" + MathUtils.formatDouble2(item.priceYUAN));
        ((TextView) helper.getView(R.id.tv_cart_normal_total_price)).setText("¥" + MathUtils.formatDouble2(item.totalPriceYUAN));
        ((TextView) helper.getView(R.id.tv_cart_bonded_price)).setText("¥" + MathUtils.formatDouble2(item.totalPriceYUAN * item.goodsNumber));
        ImageView ivGoodsType = helper.getView(R.id.iv_cart_normal_type);
        // goodsType must be non-null here because equals is called on it directly; any value other
        // than these three hides the badge.
        if (item.goodsType.equals("integral")) {
            ivGoodsType.setVisibility(View.VISIBLE);
            ivGoodsType.setImageResource(R.mipmap.bg_seckill_2x);
        } else if (item.goodsType.equals("combal")) {
            ivGoodsType.setVisibility(View.VISIBLE);
            ivGoodsType.setImageResource(R.mipmap.bg_group_2x);
        } else if (item.goodsType.equals("specialarea")) {
            ivGoodsType.setVisibility(View.VISIBLE);
            ivGoodsType.setImageResource(R.mipmap.bg_promotion_2x);
        } else {
            ivGoodsType.setVisibility(View.GONE);
        }
        TextView tvOutData = helper.getView(R.id.tv_cart_out_date);
        TextView tvDisPostage = helper.getView(R.id.tv_cart_normal_dis_post);
        // Statuses 2 and 3 show their own notice text and any other status hides it; the postage
        // view is hidden in all three branches.
        if (item.f_status == 2) {
            tvDisPostage.setVisibility(View.GONE);
            tvOutData.setVisibility(View.VISIBLE);
            tvOutData.setText("该地区无货");
        } else if (item.f_status == 3) {
            tvDisPostage.setVisibility(View.GONE);
            tvOutData.setVisibility(View.VISIBLE);
            tvOutData.setText("已下架");
        } else {
            tvDisPostage.setVisibility(View.GONE);
            tvOutData.setVisibility(View.GONE);

        }
        // The position is read when the tap happens rather than captured at bind time, so it still
        // matches after rows above are inserted or removed.
        helper.getView(R.id.iv_cart_normal_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    lisener.delete(helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.tv_cart_bonded_now_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    lisener.buy(helper.getAdapterPosition());
                }
            }
        });
        // These child views are registered with BaseQuickAdapter, so their taps reach any
        // OnItemChildClickListener set on the adapter, separately from CartBrondLisener.
        helper.addOnClickListener(R.id.iv_cart_normal_icon);
        helper.addOnClickListener(R.id.tv_cart_normal_desc);
        helper.addOnClickListener(R.id.tv_cart_normal_sku);
        helper.addOnClickListener(R.id.tv_cart_normal_price);
        helper.addOnClickListener(R.id.tv_cart_normal_total_price);
    }

    /**
     * Stays null until setListener is called, and every tap handler checks for that before
     * forwarding.
     */
    private CartBrondLisener lisener;

    public void setListener(CartBrondLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Callbacks receive the adapter position of the tapped row; this adapter calls delete and buy.
     */
    public interface CartBrondLisener {
        void delete(int position);

        void countChange(int position, int newCount);

        void buy(int position);
    }
}
