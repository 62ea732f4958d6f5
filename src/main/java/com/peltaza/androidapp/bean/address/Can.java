/*
 * Holds an address summary with the consignee, the region parts and an int default flag;
 * CanUseAddressData keeps these in two lists.
 */
package com.peltaza.androidapp.bean.address;

public class Can {
    public String addressArea;
    public String addressCity;
    public String addressDetail;
    public String addressProvince;
    public String consigee;
    public String consigeePhone;
    public int deFault;
    public long id;
    public long mchId;
    public String totaladdress;
}
