/*
 * Serializable search hit listed in SearchData.goodsInfoForList; it implements MultiItemEntity so
 * that a multi-type list adapter can ask for its view type.
 */
package com.peltaza.androidapp.bean.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Resultlist implements Serializable,MultiItemEntity{

    public int id;
    public int goodsVirtualNum;
    public String spu;
    public int goodsSaleNum;
    public double price;
    public double jprice;
    public double jpriceYUAN;
    public String picurlLogo;
    public double priceYUAN;
    public String goodsName;
    public int remain;
    public int texes;
    public double grossProfitRate;

    @Override
    public int getItemType() {
        // Every instance reports type 0, so all hits bind to the layout registered for type 0.
        return 0;
    }

}
