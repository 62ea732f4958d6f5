package com.peltaza.androidapp.bean.order;

/**
 * List response; data wraps a total plus the order entries.
 */
public class OrderListBean {
    public long errCode;
    public String errMsg;
    public OrderData data;
}
