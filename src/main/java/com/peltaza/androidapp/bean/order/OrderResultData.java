/*
 * Serializable order result with totals, postage, end and now longs; it must stay Serializable for
 * an OrderResultBean holding it to serialize.
 */
package com.peltaza.androidapp.bean.order;

import java.io.Serializable;

public class OrderResultData implements Serializable{
    private static final long serialVersionUID = 7857188L;

    public double totalp;
    public double coupons;
    public long end;
    public double postage;
    public String orderNo;
    public long now;
    public long orderId;
}
