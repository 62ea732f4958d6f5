/*
 * Binds orders that can take an after-sale request, one row per order, with a nested list of that
 * order's items. Tapping the order number copies it. Tapping a nested item opens
 * RefundSelectActivity with that item's details packed into a Bundle.
 */
package com.peltaza.androidapp.adapter.afterSale;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.refund.RefundSelectActivity;
import com.peltaza.androidapp.bean.customerService.CanApplyOrder;
import com.peltaza.androidapp.utils.CopyUtils;

import java.util.List;

/**
 * 申请退款(申请售后)
 */
public class RefundApplyForAdapter extends BaseQuickAdapter<CanApplyOrder.DataBean, BaseViewHolder> {
    private Context context;
    public RefundApplyForAdapter(@LayoutRes int layoutResId, @Nullable List<CanApplyOrder.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CanApplyOrder.DataBean item) {
        helper.setText(R.id.tv_refund_order_id,"订单编号: "+item.getOrderNo());
        helper.getView(R.id.tv_refund_order_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw order number, without the label shown in the text.
                CopyUtils.copy(context,item.getOrderNo(),"订单编号复制成功！");
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.recv_apply_for_refund_sub);
        // A fresh child adapter and layout manager are built on every bind, so a recycled row
        // always shows the current order's items.
        RefundApplySubForAdapter adapter = new RefundApplySubForAdapter(R.layout.item_apply_for_refund_sub,item.getAfterSaleList(),context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setHasFixedSize(true);
        // The position indexes the same getAfterSaleList() list given to the child adapter, so it
        // points at the tapped item.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            //申请退款(申请售后)
            CanApplyOrder.DataBean.AfterSaleListBean listBean = item.getAfterSaleList().get(position);
            Bundle mBundle = new Bundle();
            // Under the key orderId, this stores the item's own id, not the order number shown in
            // the row.
            mBundle.putInt("orderId", listBean.getId());
            mBundle.putString("goodsName", listBean.getGoodsName());
            mBundle.putString("properties", listBean.getProperties());
            mBundle.putString("allPriceYUAN", listBean.getAllPriceYUAN());
            mBundle.putString("freightYUAN", listBean.getFreightYUAN());
            mBundle.putInt("texe", listBean.getTexe());
            mBundle.putString("goodsSkuPicurl", listBean.getGoodsSkuPicurl());
            mBundle.putInt("goodsBuynum", listBean.getGoodsBuynum());
            // This value tells RefundSelectActivity which screen launched it.
            mBundle.putString("task", "RefundApplyForAdapter");
            RefundSelectActivity.onNewInstance(context, mBundle);
        });
    }
}
