/*
 * Groups cart items into three Normal buckets, each paired with its own int count field.
 */
package com.peltaza.androidapp.bean.cart;

import java.io.Serializable;

public class CartData implements Serializable {
    private static final long serialVersionUID = 55787591L;
    public int bondedCount;
    public int normalCount;
    public int directCount;
    public Normal normal;
    public Normal bonded;
    public Normal direct;
}
