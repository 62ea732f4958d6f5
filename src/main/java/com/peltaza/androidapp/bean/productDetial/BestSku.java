package com.peltaza.androidapp.bean.productDetial;

/**
 * All amounts are kept as strings, each with a separate YUAN field beside it.
 */
public class BestSku {
    //最优 Sku 编号
    public String skuid;
    //价格
    public String price;
    //人民币价格
    public String priceYUAN;
    //单价
    public String unitprice;
    //人民币单价
    public String unitpriceYUAN;
    //运费
    public String postage;
    //人民币运费
    public String postageYUAN;
    //总价
    public String total;
    //人民币总价
    public String totalYUAN;
    public String remain;
    public String time;
}
