/*
 * Plain item record with ids, type, price, quantity, message and category and brand numbers;
 * unlike Goods it is not Serializable.
 */
package com.peltaza.androidapp.bean.order;

public class GoodsJsonBean {
    public long goodsId;
    public String goodsType;
    public long goodsValue;
    public double price;
    public int goodsNumber;
    public int texe;
    public String message;
    public long cate;
    public long brand;

}
