/*
 * Binds each RefundListData of the after-sale list to a row. The row shows the order number,
 * creation time, goods name, price, count and refund amount as text, plus a status label that
 * getStatus maps from the numeric status. The goods picture is then loaded with Glide.
 */
package com.peltaza.androidapp.adapter.order;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.order.RefundListData;

import java.util.List;

/**
 * Description: 售后列表适配器
 */
public class SaleAfterListAdapter extends BaseQuickAdapter<RefundListData, BaseViewHolder> {

    private Context context;

    public SaleAfterListAdapter(@LayoutRes int layoutResId, @Nullable List<RefundListData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundListData item) {
        // money and refundMoney are shown after "¥" exactly as their string form, with no rounding
        // or formatting.
        helper.setText(R.id.tv_order_id, "订单编号:" + item.orderNo)
                .setText(R.id.tv_order_time, item.created)
                .setText(R.id.tv_order_desc, item.goodsName)
                .setText(R.id.tv_order_price, "¥" + item.money)
                .setText(R.id.tv_order_count, "x" + item.num)
                .setText(R.id.tv_order_real_price, "¥" + item.refundMoney)
                .setText(R.id.tv_order_state, getStatus(item.status));

        // Loads the picture URL with the "!compress2" suffix into iv_order_ic, showing
        // default_120x120 while it loads.
        Glide.with(context).load(item.picurl+"!compress2").diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.default_120x120).into(((ImageView) helper.getView(R.id.iv_order_ic)));
    }

    /**
     * Maps status 0, 1, 100 and 50 to their labels. Any other code, e.g. 2, leaves the switch and
     * returns an empty string, so the state view goes blank.
     */
    private String getStatus(int status) {
        switch (status) {
            case 0:
                return "待审核";
            case 1:
                return "处理中";
            case 100:
                return "处理完成";
            case 50:
                return "已驳回";

        }
        return "";
    }
}
