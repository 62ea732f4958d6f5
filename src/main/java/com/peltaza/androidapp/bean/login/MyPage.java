/*
 * Store profile for the personal page: store name, operator name, phone and detailed address.
 * These are read-only strings that stay null when absent from the response.
 */
package com.peltaza.androidapp.bean.login;

/**
 * 我的页面的门店信息（getMyPage）
 */
public class MyPage {

    private String storeName;
    private String opName;
    private String storeMobile;
    private String storeAddressDetail;

    public String getStoreName() {
        return storeName;
    }

    public String getOpName() {
        return opName;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public String getStoreAddressDetail() {
        return storeAddressDetail;
    }
}
