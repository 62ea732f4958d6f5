/*
 * Holds after-sale request fields: the type, reasons, child order id, picture strings, a refund
 * count and an int refund price.
 */
package com.peltaza.androidapp.bean.customerService;

public class AddAfterSale {

    private String afterSaleType;
    private String destoryReason;
    private int orderChildId;
    private String picurls;
    private String reason;
    private int refundNumber;
    private int refundPrice;
}
