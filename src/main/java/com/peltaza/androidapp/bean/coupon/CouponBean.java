/*
 * A page of CouponData entries with an int total.
 */
package com.peltaza.androidapp.bean.coupon;

import java.util.List;

public class CouponBean {
    public List<CouponData> data;
    public int total;
}
