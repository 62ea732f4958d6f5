/*
 * Holds one address record: the consignee and phone, the province, city, area and detail parts,
 * several default flags, the owner and store ids, and timestamps kept as strings.
 */
package com.peltaza.androidapp.bean.address;

import java.io.Serializable;

public class Addresses implements Serializable {
    public String addressArea;
    public String addressCity;
    public String addressCode;
    public String addressDetail;
    public String addressEmail;
    public String addressFormal;
    public String addressProvince;
    public String consigee;
    public String consigeePhone;
    public String createTime;
    public int deFault;
    public int defaultAddress;
    public long id;
    /**
     * A plain boolean, false until it is set.
     */
    public boolean isSelect;
    public long mchId;
    public long merchantDefault;
    public long storeId;
    public String total;
    public String totaladdress;
    public String updateTime;
}
