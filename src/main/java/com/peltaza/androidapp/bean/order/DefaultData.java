/*
 * Flat address record: consignee name and phone, email, province, city and area strings each with
 * a matching Name field, a detail line and a total address string, plus int flags for default and
 * merchant default.
 */
package com.peltaza.androidapp.bean.order;

public class DefaultData {
    public int id;
    public String f_created;
    public int f_member_id;
    public String f_consigee;
    public String f_consigee_phone;
    public int f_default;
    public int f_merchant_default;
    public String f_address_email;
    public String f_address_province;
    public String f_address_city;
    public String f_address_area;
    public String f_address_detail;
    public String f_totalAddress;

    public String f_address_provinceName;
    public String f_address_cityName;
    public String f_address_areaName;
}
