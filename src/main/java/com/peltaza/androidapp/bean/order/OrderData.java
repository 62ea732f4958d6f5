/*
 * Pairs a double total with a list of OrderListData rows.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class OrderData {
    public double total;
    public List<OrderListData> list;
}
