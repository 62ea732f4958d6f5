/*
 * Envelope whose WxData wraps a WXPayData, so prepayid is reached as bean.data.data.data.prepayid.
 */
package com.peltaza.androidapp.bean.order;

public class WXPayBean {
    public long errCode;
    public String errMsg;
    public WxData data;

    public class WxData {
        public WXPayData data;
        public long errCode;
    }
}
