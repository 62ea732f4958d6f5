/*
 * Goods line inside an OrderListData row, holding coupon, freight, fullcut and price twice, as
 * plain doubles and as YUAN doubles; unlike Goods it is not Serializable.
 */
package com.peltaza.androidapp.bean.order;

public class OrderGoods {
    public String spu;
    public double couponYUAN;
    public double freightYUAN;
    public double fullcutYUAN;
    public double priceYUAN;
    public long orderChildId;
    public long goodsId;
    public long goodsValue;
    public String goodsName;
    public String goodsType;
    public String picurl;
    public double coupon;
    public double freight;
    public double fullcut;
    public int num;
    public double price;
    public String property;
    public int orderGoodsStatus;
}
