/*
 * Binds Can addresses into rows showing name, phone and full address, plus a tag on the user's
 * default address. No click handling is added here.
 */
package com.peltaza.androidapp.adapter.address;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.address.Can;

import java.util.List;

/**
 * 可选地址列表适配器
 */
public class CanUseAddressAdpter2 extends BaseQuickAdapter<Can, BaseViewHolder> {
    public CanUseAddressAdpter2(@LayoutRes int layoutResId, @Nullable List<Can> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Can item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPhone = helper.getView(R.id.tv_tel);
        TextView tvAddress = helper.getView(R.id.tv_address_detial);
        TextView tvTag = helper.getView(R.id.tv_tag);

        tvName.setText(item.consigee);
        tvPhone.setText(item.consigeePhone);
        tvAddress.setText(item.totaladdress);
        // The tag shows only when deFault equals 1. Any other value, such as 0, hides it and also
        // removes its space from the row layout.
        tvTag.setVisibility(item.deFault==1?View.VISIBLE:View.GONE);


    }
}
