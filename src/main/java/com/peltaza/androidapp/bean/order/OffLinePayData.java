/*
 * Holds an int errorCode, a double total and an order number string.
 */
package com.peltaza.androidapp.bean.order;

public class OffLinePayData {
    public int errorCode;
    public double total;
    public String orderNo;
}
