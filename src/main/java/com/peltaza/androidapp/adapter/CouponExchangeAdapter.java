/*
 * Binds coupon-exchange entries into list rows, showing the price, the coupon name and the points
 * cost. Each row reports taps on its exchange area to whichever child-click listener the hosting
 * screen registers on the adapter.
 */
package com.peltaza.androidapp.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.integral.CouponExchangeBean;

import java.util.List;

/**
 * 积分兑换券列表
 */
public class CouponExchangeAdapter extends BaseQuickAdapter<CouponExchangeBean.DataBean, BaseViewHolder> {
    private Context context;


    public CouponExchangeAdapter(@LayoutRes int layoutResId, @Nullable List<CouponExchangeBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponExchangeBean.DataBean item) {
        // Appending "" turns each value into text, so a null field shows as the word "null" rather
        // than failing.
        helper.setText(R.id.tv_price, item.getCouponLoanYuan() + "")
                .setText(R.id.tv_notice, item.getCouponName() + "")
                .setText(R.id.tv_integral_num, item.getScore() + "");
        // Only the exchange area is registered, so only taps on it reach the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.ll_exchange);
    }
}
