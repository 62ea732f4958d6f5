/*
 * Holds one item's picture link, name, two prices, id and gross profit rate.
 */
package com.peltaza.androidapp.bean.homeFragment;

/**
 * Description:秒杀实体类
 */
public class HomeSeckingDatas {

    public String picurl;
    public String goodsName;
    public double price;
    public double jprice;
    public int id;
    public double grossProfitRate;
}
