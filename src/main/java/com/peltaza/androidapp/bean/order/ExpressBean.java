/*
 * Plain holder of nu, state, com and data strings, a selection flag and a page URL, with no logic.
 */
package com.peltaza.androidapp.bean.order;

public class ExpressBean {
    public String nu;
    public long id;
    public String data;
    public String state;
    public String autoCheck;
    public boolean isSelect;
    public String com;
    //添加页面地址
    public String expressPcUrl;

}
