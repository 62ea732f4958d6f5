/*
 * Binds after-sale records into rows showing the record number, item details, the after-sale type
 * with a matching icon and a money line. Tapping the record number copies it. Taps on the
 * apply-for view and on the state text go to the host's child-click listener.
 */
package com.peltaza.androidapp.adapter.afterSale;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.customerService.AlreadyApplyOrder;
import com.peltaza.androidapp.utils.CopyUtils;

import java.util.List;

/**
 * 退款记录
 */
public class RefundRecordAdapter extends BaseQuickAdapter<AlreadyApplyOrder.DataBean, BaseViewHolder> {
    private Context context;

    public RefundRecordAdapter(@LayoutRes int layoutResId, @Nullable List<AlreadyApplyOrder.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlreadyApplyOrder.DataBean item) {
        helper.setText(R.id.tv_refund_id, "售后单号: " + item.getOrderAftersaleNo());
        helper.getView(R.id.tv_refund_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the record number, without the label prefix.
                CopyUtils.copy(context, item.getOrderAftersaleNo(), "售后单号复制成功！");
            }
        });
        helper.setText(R.id.tv_good_desc, item.getGoodsName())
                .setText(R.id.tv_refund_state, item.getAftersaleType())
        ;
        ImageView ivType = helper.getView(R.id.iv_refund_state);
        // "申请补偿" picks refund_apply_43, "退货退款" picks refund_apply_retrun_43, and any other type
        // falls through to refund_retrun_43.
        ivType.setImageResource(
                item.getAftersaleType().equals("申请补偿") ?
                        R.mipmap.refund_apply_43 :
                        item.getAftersaleType().equals("退货退款") ?
                                R.mipmap.refund_apply_retrun_43 : R.mipmap.refund_retrun_43);
        Glide.with(context)
                .load(item.getPicurl())
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.iv_good_ic));
        helper.setText(R.id.tv_good_sku, item.getProperties());
        // The two compensation cases with these specific reasons show fixed wording instead of a
        // sum. Every other case formats the refund to two decimals, so 12.5 becomes "¥ 12.50". The
        // format follows the device's default locale.
        helper.setText(R.id.tv_apply_for_money,
                "申请补偿".equals(item.getAftersaleType()) && "效期不符".equals(item.getReason()) ? "具体金额以退款标准为准" :
                        "申请补偿".equals(item.getAftersaleType()) && "商品发错".equals(item.getReason()) ? "按商品实际差价补偿" :
                                "¥ " + String.format("%.2f", item.getRefundPriceYUAN()));
        // Both views report to the same child-click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_apply_for);
        helper.addOnClickListener(R.id.tv_refund_state);
    }

}
