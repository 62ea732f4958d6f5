/*
 * Binds MsgData entries to rows of the layout passed in. Each item's message text goes in
 * tv_msg_title and its created value in tv_msg_time.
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

public class MsgOrderAdapter extends BaseQuickAdapter<MsgData, BaseViewHolder> {

    public MsgOrderAdapter(@LayoutRes int layoutResId, @Nullable List<MsgData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgData item) {
        TextView tv_name=helper.getView(R.id.tv_msg_title);
        TextView tv_time=helper.getView(R.id.tv_msg_time);

        // The view ids match MsgAdapter, so both adapters can bind the same row layout; only the
        // MsgData field shown as the title differs.
        tv_name.setText(item.message);
        tv_time.setText(item.created);
       
    }
}
