/*
 * A goods string, a list of PrepareOrderData, and a total price and count.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class OrderPrepareData {
    public String goods;
    public List<PrepareOrderData> returnVos;
    public double totalPrice;
    public int totalNumber;
}
