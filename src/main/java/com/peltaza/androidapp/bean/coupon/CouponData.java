/*
 * One coupon with an amount and a YUAN amount, a name, type and use-type codes, a status, a use
 * end and usage text.
 */
package com.peltaza.androidapp.bean.coupon;

public class CouponData {
    public double couponLoan;
    public double couponLoanYuan;
    public String couponName;
    public int couponType;
    public long id;
    public int status;
    public String useEnd;
    public String useIntroduce;
    public int useType;
}
