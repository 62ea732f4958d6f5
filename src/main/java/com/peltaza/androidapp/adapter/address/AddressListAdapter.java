/*
 * Binds saved addresses into rows with name, phone, full address and a default-selection icon.
 * Rows whose merchantDefault is 1 show a merchant tag in place of the edit and delete actions.
 * Taps on edit, delete and, for non-default rows, the default icon are reported to the host's
 * child-click listener, which decides what to do with the position.
 */
package com.peltaza.androidapp.adapter.address;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.address.Addresses;

import java.util.List;

/**
 * 地址列表
 */
public class AddressListAdapter extends BaseQuickAdapter<Addresses, BaseViewHolder> {
    private Context context;

    public AddressListAdapter(@LayoutRes int layoutResId, @Nullable List<Addresses> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Addresses item) {
        TextView tvName = helper.getView(R.id.tv_address_name);
        TextView tvPhone = helper.getView(R.id.tv_address_tel);
        TextView tvAddress = helper.getView(R.id.tv_address_detial);
        ImageView ivDefalut = helper.getView(R.id.iv_address_defalut);
        TextView tvTag = helper.getView(R.id.tv_shop_tag);
        TextView tvEdit = helper.getView(R.id.tv_address_edit);
        TextView tvDelete = helper.getView(R.id.tv_address_delete);
        // Only the value 1 marks a merchant default address; any other value shows the editable
        // layout.
        if (item.merchantDefault==1){
            //商家默认地址
            tvTag.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }else {
            tvTag.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        }
        // These are registered even when the actions are GONE, but a view that is gone cannot
        // receive taps.
        helper.addOnClickListener(R.id.tv_address_edit);
        helper.addOnClickListener(R.id.tv_address_delete);
        tvName.setText(item.consigee);
        tvPhone.setText(item.consigeePhone);
        tvAddress.setText(item.totaladdress);
        // For example, deFault 1 shows select_on and any other value shows select_grey.
        ivDefalut.setImageResource(item.deFault==1?R.mipmap.select_on:R.mipmap.select_grey);
        // An address that is already the default does not register its icon, so tapping it does
        // not report an extra default request.
        if (item.deFault!=1){
            helper.addOnClickListener(R.id.iv_address_defalut);
        }

    }
}
