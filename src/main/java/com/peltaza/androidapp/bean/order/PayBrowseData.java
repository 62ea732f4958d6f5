/*
 * Flat record of one order's amounts: end and now longs, order number and id, and doubles such as
 * totalp, oldTotalP, coupons and postage.
 */
package com.peltaza.androidapp.bean.order;

public class PayBrowseData {
    public long end;
    public long now;
    public double activity;
    public String orderNo;
    public double totalp;
    public double totalpYUAN;
    public double oldTotalP;
    public double coupons;
    public double postage;
    public double materials;
    public double subsidy;
    public long orderId;
}
