/*
 * Holds one item's name, picture, id, and sale and virtual counts. Its price, profit rate and tax
 * values are doubles.
 */
package com.peltaza.androidapp.bean.homeFragment;

/**
 * Description: 推荐数据实体类
 */
public class RecommendData {
    public double price;
    public double grossProfitRate;
    public double priceYUAN;
    public int goodsVirtualNum;
    public String goodsName;
    public int goodsSaleNum;
    public double texe;
    public String pictureLogo;
    public int id;
}
