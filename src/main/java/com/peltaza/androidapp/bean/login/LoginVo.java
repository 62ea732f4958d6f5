/*
 * Holds operator and store details: ids as longs, an int type, and names, numbers, phones,
 * addresses, region and timestamps as strings. Nothing here validates the fields, and unset
 * strings stay null.
 */
package com.peltaza.androidapp.bean.login;

public class LoginVo {
    public String updateTime;
    public long adminId;
    public long mchId;
    public String createTime;
    public String storeCity;
    public long storeId;
    public String opPhone;
    public String opNo;
    public String storeNo;
    public long operatorId;
    public String storeProvince;
    public String storeMobile;
    public String storeName;
    public String storeTel;
    public String storeAddressDetail;
    public String opName;
    public int type;
    public String storeContact;
    public String storeArea;
    public String addressFormal;
}
