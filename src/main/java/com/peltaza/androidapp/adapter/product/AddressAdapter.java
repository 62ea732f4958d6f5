/*
 * Displays a list of address strings, writing each one unchanged into the tv_address TextView of
 * its row.
 */
package com.peltaza.androidapp.adapter.product;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;

import java.util.List;

/**
 * Description: 收货地址适配器
 */
public class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AddressAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * No Context is kept because nothing here loads images.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView)helper.getView(R.id.tv_address)).setText(item);
    }
}
