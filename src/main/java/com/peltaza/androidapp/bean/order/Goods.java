/*
 * Serializable line item of an order: ids, display fields, price and freight both plain and as
 * YUAN doubles, quantity, status, and its shipments.
 */
package com.peltaza.androidapp.bean.order;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {
    public int orderChildId;
    public long goodsId;
    public String goodsName;
    public long goodsValue;
    public String picurl;
    public String goodsType;
    public double price;
    public double freight;
    public String property;
    public String spu;
    public double priceYUAN;
    public double freightYUAN;
    public double totalPriceYUAN;
    public int texe;
    //店铺手动加
    public int num;
    public int orderGoodsStatus;
    //全场满减
    public double fullcut;
    //满减券
    public double coupon;
    public int afterSaleId;
    /**
     * Writing a Goods through Java serialization also writes these Express objects, so Express
     * must stay Serializable.
     */
    public List<Express> orderExpress;

}
