/*
 * Shows a list of drawable resource ids as background choices, one image per row. It marks only
 * the row whose adapter position equals select with a tag image.
 */
package com.peltaza.androidapp.adapter.microShop;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;

import java.util.List;

public class UpdateShopBgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int select;
    public UpdateShopBgAdapter(@LayoutRes int layoutResId,
                               @Nullable List<Integer> data,int select) {
        super(layoutResId,data);
        this.select=select;
    }
   
    /**
     * Only stores the index; rows change when they are next bound, so the caller must notify the
     * adapter after calling this.
     */
    public void setSelect(int select){
        this.select=select;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView ivBg=helper.getView(R.id.iv_bg);
        ImageView ivTag=helper.getView(R.id.iv_tag);
        
        ivBg.setImageResource(item);

        int adapterPosition = helper.getAdapterPosition();
        // Positions count from 0: with select set to 2, the tag shows on the third row and is
        // hidden on all others.
        ivTag.setVisibility(adapterPosition==select?View.VISIBLE:View.GONE);
    }
}
