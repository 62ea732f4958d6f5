/*
 * Pairs an int error code and message with one CartData, serializable under a fixed version id.
 */
package com.peltaza.androidapp.bean.cart;

import java.io.Serializable;

public class CartBean implements Serializable {
    private static final long serialVersionUID = 55787591L;
    public int errCode;
    public String errMsg;
    public CartData data;
}
