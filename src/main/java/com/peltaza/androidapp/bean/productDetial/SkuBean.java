/*
 * Response envelope for SKU data, wrapping one SkuData with error code and message.
 */
package com.peltaza.androidapp.bean.productDetial;

public class SkuBean {

    public SkuData data;
    public long errCode;
    public String errMsg;

}
