/*
 * One coupon offer: a double amount with a YUAN twin, a name, type codes, status and delete flags,
 * a draw total, a remark, and send-end, use-end and other timestamps as strings.
 */
package com.peltaza.androidapp.bean.coupon;

public class CanDrawCouponData {
    public double couponLoan;
    public double couponLoanYuan;
    public String couponName;
    public int couponType;
    public String createTime;
    public int delFlag;
    public int drawTotal;
    public long id;
    public String remark;
    public String sendEnd;
    public int status;
    public String updateTime;
    public String useEnd;
    public String useIntroduce;
    public int useType;
}
