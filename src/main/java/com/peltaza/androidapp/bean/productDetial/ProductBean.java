/*
 * Response envelope for product detail: error code, message and one ProductData payload.
 */
package com.peltaza.androidapp.bean.productDetial;

public class ProductBean {
    public long errCode;
    public String errMsg;
    public ProductData data;
}
