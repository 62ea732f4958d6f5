/*
 * Binds one saved address per row. The row whose isSelect flag is set gets a distinct pin icon,
 * pink text and a visible tick, and the others get the smaller pin, black text and a hidden tick.
 */
package com.peltaza.androidapp.adapter.cart;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.address.Addresses;

import java.util.List;

public class CartAddressAdapter extends BaseQuickAdapter<Addresses, BaseViewHolder> {

    public CartAddressAdapter(@LayoutRes int layoutResId, @Nullable List<Addresses> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Addresses item) {
        TextView tvAddress = helper.getView(R.id.tv_address);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        ImageView ivPosition = helper.getView(R.id.iv_position);
        tvAddress.setText(item.totaladdress);
        // Both branches set icon, colour and visibility, so a recycled row never keeps the
        // highlight of an earlier item.
        if (item.isSelect) {
            ivPosition.setImageResource(R.mipmap.icon_position);
            // Colours are read through the application context because this adapter keeps no
            // Context of its own.
            tvAddress.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_pink));
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivPosition.setImageResource(R.mipmap.icon_position_30x30);
            tvAddress.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
            // INVISIBLE keeps the tick's layout space, unlike GONE, so selected and unselected
            // rows lay out the same way.
            ivSelect.setVisibility(View.INVISIBLE);
        }
    }
}
