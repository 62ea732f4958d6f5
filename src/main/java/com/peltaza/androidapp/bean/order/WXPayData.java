/*
 * Holds a string errCode, unlike the long ones in WXPayBean, and a WxData of prepay id, partner,
 * app id, timestamp, nonce, sign type and sign strings.
 */
package com.peltaza.androidapp.bean.order;

public class WXPayData {
    public String errCode;
    public WxData data;

    public class WxData {
        public String prepayid;
        public String signType;
        public String partnerid;
        public String appId;
        public String timeStamp;
        public String nonceStr;
        public String sign;
    }


}
