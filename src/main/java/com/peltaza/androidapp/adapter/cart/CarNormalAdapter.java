/*
 * Binds one editable cart item per row: select tick, image, name, property text, prices, quantity
 * with minus and plus buttons, a goods-type badge and an out-of-stock or delisted notice. Each
 * control sends its tap and the row's current adapter position to the OperationListener set
 * through setOperationListener. That listener decides what select, add, subtract, delete and
 * direct count entry do to the data; the adapter never changes an item itself. Taps on the image,
 * name, property and price views go through BaseQuickAdapter's child-click dispatch instead. Rows
 * are recycled, so each branch of convert resets every view it touches.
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

public class CarNormalAdapter extends BaseQuickAdapter<CartGoodsData, BaseViewHolder> {
    private Context context;

    public CarNormalAdapter(@LayoutRes int layoutResId, @Nullable List<CartGoodsData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CartGoodsData item) {
        ImageView ivSelect = helper.getView(R.id.iv_cart_normal_select);
        ImageView ivGoodsType = helper.getView(R.id.iv_cart_normal_type);
        // At quantity 1 only the minus icon changes to the disabled image; the subtract click
        // handler below is still registered, so substract receives those taps too.
        helper.setImageResource(R.id.iv_cart_normal_subtract, 1 == item.goodsNumber ? R.mipmap.icon_minus_disabled : R.mipmap.icon_minus);
        // goodsType is dereferenced directly, so it must be non-null; any value other than these
        // three hides the badge.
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
        // Status 2 (no stock in this region) and 3 (delisted) show a grey, unselectable tick and drop
        // the select listener of a recycled row. Only the remaining statuses show isSelect and
        // register the select listener.
        if (item.f_status == 2) {
            tvDisPostage.setVisibility(View.GONE);
            tvOutData.setVisibility(View.VISIBLE);
            tvOutData.setText("该地区无货");
            ivSelect.setImageResource(R.mipmap.select_gray_unable);
            ivSelect.setOnClickListener(null);
        } else if (item.f_status == 3) {//已下架商品
            tvDisPostage.setVisibility(View.GONE);
            tvOutData.setVisibility(View.VISIBLE);
            tvOutData.setText("商品已下架");
            ivSelect.setImageResource(R.mipmap.select_gray_unable);
            ivSelect.setOnClickListener(null);
        } else {
            tvDisPostage.setVisibility(View.GONE);
            tvOutData.setVisibility(View.GONE);
            // isSelect only picks the icon here; flipping the flag and refreshing the row are left
            // to the listener's select.
            ivSelect.setImageResource(item.isSelect ? R.mipmap.select_on : R.mipmap.select_grey);
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.select(helper.getAdapterPosition());
                    }
                }
            });
        }
        final ImageView ivIcon = helper.getView(R.id.iv_cart_normal_icon);
        final TextView tvDesc = helper.getView(R.id.tv_cart_normal_desc);
        final TextView tvSku = helper.getView(R.id.tv_cart_normal_sku);
        final TextView tvPrice = helper.getView(R.id.tv_cart_normal_price);
        final TextView tvTotalPrice = helper.getView(R.id.tv_cart_normal_total_price);
        final ImageView ivSubtract = helper.getView(R.id.iv_cart_normal_subtract);
        final TextView tvCount = helper.getView(R.id.tv_cart_normal_count);
        final ImageView ivAdd = helper.getView(R.id.iv_cart_normal_add);
        final ImageView ivDelete = helper.getView(R.id.iv_cart_normal_delete);

        // Glide shows the placeholder until the logo loads and caches the original download.
        Glide.with(context)
                .load(item.logo)
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivIcon);
        tvDesc.setText(item.goodsName);
        tvSku.setText(item.property);
        tvPrice.setText("折后单价:" + MathUtils.formatDouble2(item.priceYUAN));
        tvTotalPrice.setText("¥" + MathUtils.formatDouble2(item.totalPriceYUAN));
        // Appending an empty string turns the int count into text; passing the bare int to setText
        // would be read as a string resource id.
        tvCount.setText(item.goodsNumber + "");
        // Each handler reads the adapter position at tap time, so it stays correct after rows
        // above are added or removed.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete(helper.getAdapterPosition());
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.add(helper.getAdapterPosition());
                }
            }
        });
        ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.substract(helper.getAdapterPosition());
                }
            }
        });
        // Tapping the number itself calls countUpdate, which leaves entering and checking a new
        // count to the listener.
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.countUpdate(helper.getAdapterPosition());
                }
            }
        });

        // These child views are registered with BaseQuickAdapter, so their taps reach any
        // OnItemChildClickListener set on the adapter rather than OperationListener.
        helper.addOnClickListener(R.id.iv_cart_normal_icon);
        helper.addOnClickListener(R.id.tv_cart_normal_desc);
        helper.addOnClickListener(R.id.tv_cart_normal_sku);
        helper.addOnClickListener(R.id.tv_cart_normal_price);
        helper.addOnClickListener(R.id.tv_cart_normal_total_price);
    }

    /**
     * Stays null until setOperationListener is called, and every handler checks for that before
     * forwarding.
     */
    private OperationListener listener;

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the adapter position of the tapped row.
     */
    public interface OperationListener {
        void select(int position);

        void add(int position);

        void substract(int position);

        void delete(int position);

        void countUpdate(int position);//直接输入数量
    }
}
