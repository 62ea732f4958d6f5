/*
 * Fills the rows of a usable-coupon list from CanUseCouponData items, setting the amount, name and
 * usage text on each row the base adapter passes to convert.
 */
package com.peltaza.androidapp.adapter.coupon;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.coupon.CanUseCouponData;

import java.util.List;

/**
 * describe:可用优惠券列表数据适配器
 */

public class CanUseCouponAdapter2 extends BaseQuickAdapter<CanUseCouponData, BaseViewHolder> {

    public CanUseCouponAdapter2(@LayoutRes int layoutResId, @Nullable List<CanUseCouponData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CanUseCouponData item) {

        TextView tv_coupon_price = helper.getView(R.id.tv_coupon_price);
        // Concatenating with an empty string turns the amount into text with no formatting, unlike
        // the adapters in this document that pass it through MathUtils.formatHalfUp.
        tv_coupon_price.setText(item.couponLoanYuan + "");

        TextView tv_coupon_use = helper.getView(R.id.tv_coupon_use);
        tv_coupon_use.setText(item.couponName + "");

        TextView tv_coupon_explain = helper.getView(R.id.tv_coupon_explain);
        tv_coupon_explain.setText(item.useIntroduce + "");

        ImageView iv_coupon_state = helper.getView(R.id.iv_coupon_state);
        // The state badge is hidden on every row, so no row in this list shows a used or expired
        // marker.
        iv_coupon_state.setVisibility(View.GONE);
    }
}
