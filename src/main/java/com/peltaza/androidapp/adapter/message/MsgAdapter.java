/*
 * Binds MsgData entries to rows of the layout passed in. Each row shows the item's title and its
 * created value in two TextViews, and convert refreshes both on every bind.
 */
package com.peltaza.androidapp.adapter.message;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.message.MsgData;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgData, BaseViewHolder> {
    public MsgAdapter(@LayoutRes int layoutResId, @Nullable List<MsgData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgData item) {
        TextView tv_name=helper.getView(R.id.tv_msg_title);
        TextView tv_time=helper.getView(R.id.tv_msg_time);
        
        // The title field goes in tv_msg_title here, while MsgOrderAdapter puts the message field
        // in that same view id.
        tv_name.setText(item.title);
        tv_time.setText(item.created);
    }
}
