/*
 * Binds MineFunctionBean entries to rows of the layout passed in, each row showing an icon and a
 * name. convert takes the drawable resource id from iconId and the text from itemName; no click
 * handling is set in this adapter.
 */
package com.peltaza.androidapp.adapter.mineFragment;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.login.MineFunctionBean;

import java.util.List;

public class MineFunctionAdapter extends BaseQuickAdapter<MineFunctionBean, BaseViewHolder> {

    public MineFunctionAdapter(@LayoutRes int layoutResId, @Nullable List<MineFunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFunctionBean item) {
        ImageView ivItemIcon = helper.getView(R.id.iv_item_icon);
        TextView tvItemName= helper.getView(R.id.tv_item_name);
        
        // iconId must be a valid drawable resource id, because setImageResource resolves it on
        // every bind.
        ivItemIcon.setImageResource(item.iconId);
        tvItemName.setText(item.itemName);
    }
}
