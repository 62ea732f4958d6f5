/*
 * Serializable envelope of a long error code, a message and an OrderResultData, with a fixed
 * serialVersionUID.
 */
package com.peltaza.androidapp.bean.order;

import java.io.Serializable;

public class OrderResultBean implements Serializable{
    private static final long serialVersionUID = 7857188L;

    public long errCode;
    public String errMsg;
    public OrderResultData data;
}
