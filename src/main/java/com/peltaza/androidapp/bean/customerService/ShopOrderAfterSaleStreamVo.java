/*
 * One after-sale progress entry with boxed Integer ids that may be null, unlike the int ids of
 * AfterSaleStreamListBean, plus detail text and string timestamps.
 */
package com.peltaza.androidapp.bean.customerService;

public class ShopOrderAfterSaleStreamVo {

    private Integer id;
    private Integer aftersaleId;
    private String detail;
    private String createTime;
    private String updateTime;
}
