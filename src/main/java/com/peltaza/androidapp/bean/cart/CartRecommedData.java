/*
 * One recommended product: activity, area and category ids, a name, sale and scan counts, a logo,
 * and two prices that each have a YUAN twin. All of these prices are doubles, unlike the long
 * prices in CartGoodsData.
 */
package com.peltaza.androidapp.bean.cart;

public class CartRecommedData {
    public long activityId;
    public long areaId;
    public long cateId;
    public long cateMid;
    public String createTime;
    public int delFlag;
    public String goodsName;
    public long goodsSalenum;
    public long goodsScannum;
    public long id;
    public double jprice;
    public double jpriceYUAN;
    public String picurlLogo;
    public double price;
    public double priceYUAN;
    public int rate;
    public int remain;
    public long sale;
    public int texe;
}
