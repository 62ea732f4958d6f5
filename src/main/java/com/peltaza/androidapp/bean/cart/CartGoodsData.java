/*
 * One cart line: goods and SKU ids, a name, a logo, property text, quantity fields and the stock
 * remainder, with prices as long values and separate double YUAN fields; isSelect starts false.
 */
package com.peltaza.androidapp.bean.cart;

import java.io.Serializable;

public class CartGoodsData implements Serializable {
    public long f_sale;
    public int f_status;
    public long goodsId;
    public String goodsName;
    public int goodsNumber;
    public String goodsType;
    public long goodsValue;
    public long gskuId;
    public int gskuNum;
    public long id;
    public boolean isSelect;
    public String logo;
    /**
     * Nothing here derives priceYUAN from price or totalPriceYUAN from totalPrice, so each pair is
     * set separately.
     */
    public long price;
    public double priceYUAN;
    public String property;
    public int remain;
    public String spu;
    public int texe;
    public long totalPrice;
    public double totalPriceYUAN;
}
