/*
 * Holds one ad entry: ids, order, version, a start and end time, a delete flag, a mobile link, and
 * mobile and PC pictures. Every field is a string except id, which is a long.
 */
package com.peltaza.androidapp.bean.login;

public class AdBean {

    public String createTime;
    public String merchantId;
    public String endTime;
    public String moduleId;
    public long id;
    public String order;
    public String hrefMobile;
    public String picurlMobile;
    public String picurlPc;
    public String cityId;
    public String version;
    public String startTime;
    public String delFlag;
    public String provinceId;
    public String updateTime;
    public String areaId;

}
