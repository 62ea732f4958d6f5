/*
 * Couples a long error code and message with a single string payload.
 */
package com.peltaza.androidapp.bean.order;

public class AlIPayBean {

    public long errCode;
    public String errMsg;
    public String data;
}
