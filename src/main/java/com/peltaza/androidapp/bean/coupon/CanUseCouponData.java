/*
 * One coupon with an amount and a YUAN amount, a name, type codes, usage text and a canNotUseDesc
 * text.
 */
package com.peltaza.androidapp.bean.coupon;

public class CanUseCouponData {
    public String canNotUseDesc;
    public double couponLoan;
    public double couponLoanYuan;
    public String couponName;
    public int couponType;
    public long id;
    public String useIntroduce;
    public int useType;
}
