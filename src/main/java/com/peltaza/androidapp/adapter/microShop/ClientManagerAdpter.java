/*
 * Binds a list of strings to rows of the layout passed in; convert sets nothing, so each row
 * appears exactly as its layout inflates.
 */
package com.peltaza.androidapp.adapter.microShop;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClientManagerAdpter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ClientManagerAdpter(@LayoutRes int layoutResId,
                               @Nullable List<String> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
