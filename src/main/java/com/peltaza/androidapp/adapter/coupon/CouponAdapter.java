/*
 * Renders a user's coupons in one of three lists, chosen once at construction: usable, used or
 * expired. convert fills the text fields that every list shares, then uses the fixed list type to
 * choose the row background, the state badge and whether the redeem label appears. Because the
 * type is the same for every row, all rows in one adapter look alike, apart from the redeem label,
 * which depends on each item.
 */
package com.peltaza.androidapp.adapter.coupon;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.coupon.CouponData;
import com.peltaza.androidapp.utils.MathUtils;

import java.util.List;

/**
 * describe:优惠券列表界面数据适配器
 */

public class CouponAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {

    /**
     * List mode is fixed for the adapter's lifetime. Any value other than 1, 2 or 3 leaves the
     * state views as the layout, or a reused row, last set them.
     */
    private int type;//1可使用的  2已使用的  3已过期的

    public CouponAdapter(@LayoutRes int layoutResId, @Nullable List<CouponData> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.couponName);

        TextView tv_coupon_price = helper.getView(R.id.tv_coupon_price);
        tv_coupon_price.setText(MathUtils.formatHalfUp(item.couponLoanYuan) + "");

        TextView tv_coupon_explain = helper.getView(R.id.tv_coupon_explain);
        tv_coupon_explain.setText("使用说明：" + item.useIntroduce);

        // TextUtils.isEmpty treats both null and an empty string as missing, so either case shows
        // the unknown-expiry text instead of a trailing null.
        if (TextUtils.isEmpty(item.useEnd)) {
            TextView tv_coupon_out_date = helper.getView(R.id.tv_coupon_out_date);
            tv_coupon_out_date.setText("过期时间：未知");
        } else {
            TextView tv_coupon_out_date = helper.getView(R.id.tv_coupon_out_date);
            tv_coupon_out_date.setText("过期时间：" + item.useEnd);
        }

        TextView tv_coupon_use = helper.getView(R.id.tv_coupon_use);
        tv_coupon_use.setText(item.couponName);

        LinearLayout ll_coupon_state = helper.getView(R.id.ll_coupon_state);
        ImageView iv_coupon_state = helper.getView(R.id.iv_coupon_state);
        if (type == 1) {//未使用
            iv_coupon_state.setVisibility(View.GONE);
            ll_coupon_state.setBackgroundResource(R.mipmap.coupon_red);

            // In the usable list only couponType 3 shows the "redeemable" label. Every other
            // branch hides the label explicitly, because holders are reused and would otherwise
            // keep a label set for an earlier item.
            if (item.couponType == 3) {
                helper.setVisible(R.id.tv_coupon_draw_count, true);
                helper.setText(R.id.tv_coupon_draw_count, "可兑换");
            } else {
                helper.setVisible(R.id.tv_coupon_draw_count, false);
            }

        } else if (type == 2) {//已使用
            iv_coupon_state.setVisibility(View.VISIBLE);
            iv_coupon_state.setImageResource(R.mipmap.coupon_al_use);
            ll_coupon_state.setBackgroundResource(R.mipmap.coupon_gray);
            helper.setVisible(R.id.tv_coupon_draw_count, false);
        } else if (type == 3) {//已过期
            iv_coupon_state.setVisibility(View.VISIBLE);
            iv_coupon_state.setImageResource(R.mipmap.coupon_outdate);
            ll_coupon_state.setBackgroundResource(R.mipmap.coupon_gray);
            helper.setVisible(R.id.tv_coupon_draw_count, false);
        }
    }
}
