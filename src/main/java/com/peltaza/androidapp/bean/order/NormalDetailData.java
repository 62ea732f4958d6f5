/*
 * Detail record of one order: number, status code and name, payment fields, consignee and address,
 * remark, money totals both plain and as YUAN doubles, and its Goods list.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class NormalDetailData {
    public int id;
    public String orderNo;
    public long lastTime;
    public long now;
    public String createTime;
    public int orderStatus;
    public String orderStatusName;
    public String payType;
    public String payTime;
    public double totalActivity;
    public double totalPrice;
    public String acceptAddress;
    public String acceptConsigee;
    public String acceptConsigeephone;
    public String remark;
    //退款说明
    public String alertmess;
    public double totalFreight;
    public double totalCoupon;
    public double totalPriceYUAN;
    //国际运费
    public double totalFreightYUAN;
    public double totalCouponYUAN;
    public double totalActivityYUAN;

    /**
     * Holds Goods objects, which are Serializable, although this class itself is not.
     */
    public List<Goods> goodsList;
}
