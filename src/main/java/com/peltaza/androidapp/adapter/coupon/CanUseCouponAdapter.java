/*
 * Binds claimable-coupon records of type CanDrawCouponData to list rows through BaseQuickAdapter,
 * which calls convert once for each row it shows and passes in a view holder. Each call fills six
 * text views from one item's fields and keeps nothing between items.
 */
package com.peltaza.androidapp.adapter.coupon;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.coupon.CanDrawCouponData;
import com.peltaza.androidapp.utils.MathUtils;

import java.util.List;

/**
 * describe:可领取优惠券列表数据适配器
 */

public class CanUseCouponAdapter extends BaseQuickAdapter<CanDrawCouponData, BaseViewHolder> {

    public CanUseCouponAdapter(@LayoutRes int layoutResId, @Nullable List<CanDrawCouponData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CanDrawCouponData item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.couponName);

        TextView tv_coupon_use = helper.getView(R.id.tv_coupon_use);
        // Appending an empty string turns the value into text, and a null name would appear as the
        // word null.
        tv_coupon_use.setText(item.couponName + "");

        TextView tv_coupon_price = helper.getView(R.id.tv_coupon_price);
        // The amount is passed through MathUtils.formatHalfUp before it is shown, and the result
        // is turned into text by appending an empty string.
        tv_coupon_price.setText(MathUtils.formatHalfUp(item.couponLoanYuan) + "");

        TextView tv_coupon_explain = helper.getView(R.id.tv_coupon_explain);
        tv_coupon_explain.setText(item.useIntroduce + "");

        TextView tv_coupon_out_date = helper.getView(R.id.tv_coupon_out_date);
        tv_coupon_out_date.setText("过期时间：" + item.useEnd);

        TextView tv_coupon_draw_count = helper.getView(R.id.tv_coupon_draw_count);
        // Html.fromHtml parses the markup so that the remaining count inside the big tags is drawn
        // larger than the text around it, which reads "can still claim N times". A drawTotal of 3
        // shows an enlarged 3.
        tv_coupon_draw_count.setText(Html.fromHtml("还可领取<big>" + item.drawTotal + "</big>次"));
    }
}
