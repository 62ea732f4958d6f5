/*
 * Binds each DefaultData address into a row showing consignee name, phone and full address. It
 * adds no click handling of its own, so selection is left to the base adapter's item-click
 * listener.
 */
package com.peltaza.androidapp.adapter.address;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.order.DefaultData;

import java.util.List;

/**
 * 可选地址列表适配器
 */
public class CanUseAddressAdpter extends BaseQuickAdapter<DefaultData, BaseViewHolder> {
    public CanUseAddressAdpter(@LayoutRes int layoutResId, @Nullable List<DefaultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultData item) {
        TextView tvName = helper.getView(R.id.tv_address_name);
        TextView tvPhone = helper.getView(R.id.tv_address_tel);
        TextView tvAddress = helper.getView(R.id.tv_address_detial);
        // The fields are read directly. A null value leaves that TextView blank, because setText
        // treats null as empty text.
        tvName.setText(item.f_consigee);
        tvPhone.setText(item.f_consigee_phone);
        tvAddress.setText(item.f_totalAddress);

    }
}
