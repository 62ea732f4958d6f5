/*
 * Order submission result: id and lastPayTime are longs, while every amount, payPrice included, is
 * held as a string.
 */
package com.peltaza.androidapp.bean.order;

public class SubmitOrderResultData {
    public long orderId;
    public long lastPayTime;
    public String orderNo;
    public String totalPrice;
    public String postage;
    public String coupons;
    public String materials;
    public String payPrice;
}
