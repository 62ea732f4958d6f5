/*
 * Prepared order line: ids, category and brand numbers, unit price, freight and mater both plain
 * and as YUAN doubles, and a nested GoodsJsonBean in goodsTypeBo.
 */
package com.peltaza.androidapp.bean.order;

public class PrepareOrderData {
    public double unitPriceYUAN;
    public double materYUAN;
    public double frightYUAN;
    public long goodsId;
    public long gskuId;
    public long id;
    public long mater;
    public String goodsName;
    public long sale;
    public double fright;
    public long goodsCate;
    public long goodsCateM;
    public long goodsBrand;
    public double unitPrice;
    public String picurlLogo;
    public int texes;
    public String property;
    public GoodsJsonBean goodsTypeBo;
}
