/*
 * A label string plus a selection flag that defaults to false.
 */
package com.peltaza.androidapp.bean.order;

public class OrderFilterBean {
    public String itemName;
    public boolean isSelect;
}
