/*
 * Wraps a long error code and message around one NormalDetailData payload.
 */
package com.peltaza.androidapp.bean.order;

public class NormalDetailBean {
    public long errCode;
    public String errMsg;
    public NormalDetailData data;
}
