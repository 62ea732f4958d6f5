package com.peltaza.androidapp.adapter.product;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.productDetial.Activitys;

import java.util.List;

/**
 * Description:产品活动适配器
 */
public class ProductActivityAdapter extends BaseQuickAdapter<Activitys, BaseViewHolder> {
    public ProductActivityAdapter(@LayoutRes int layoutResId, @Nullable List<Activitys> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Activitys item) {
        // The split uses the full-width colon "：", not an ASCII ':'. For example, "满减：满100减10"
        // gives the tag "满减" and the remind "满100减10". Text after a second colon is dropped. A
        // name with no colon fills only the tag and leaves tv_activity_remind empty.
        String[] arrays=item.name.split("：");
        if(arrays.length>0) {
            helper.setText(R.id.tv_activity_tag, arrays[0]);
        }
        if(arrays.length>1) {
            helper.setText(R.id.tv_activity_remind, arrays[1]);
        } else {
            helper.setText(R.id.tv_activity_remind, "");
        }
    }
}
