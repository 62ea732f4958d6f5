/*
 * Adapts a list of strings for a RecyclerView through BaseQuickAdapter, with each row inflated
 * from the given layout id.
 */
package com.peltaza.androidapp.adapter.shopManger;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>Package com.peltaza.androidapp.adapter.shopManger</p>
 * <p>Title: ShopManagerAdapter</p>
 * <p>Description: ShopManagerAdapter</p>
 */
public class ShopManagerAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    private Context context;
    /**
     * The nullable list and the layout id are handed to BaseQuickAdapter unchanged, and the
     * Context is only kept in a field.
     */
    public ShopManagerAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
