/*
 * Splits CanUseCouponData coupons into a usable list and a not-usable list.
 */
package com.peltaza.androidapp.bean.coupon;

import java.util.List;

public class CanUseCouponBean {
    public List<CanUseCouponData> canNotUseCoupons;
    public List<CanUseCouponData> canUseCoupons;
}
