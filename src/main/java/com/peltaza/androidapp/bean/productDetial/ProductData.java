/*
 * Payload of ProductBean for one product page. It carries price bounds, counts, the long values
 * start, end and now, image urls and a list of Activitys. Goods info, brand and detail are nested
 * as inner classes.
 */
package com.peltaza.androidapp.bean.productDetial;

import java.util.List;

public class ProductData {

    /**
     * maxprice has no YUAN counterpart, unlike minprice, which is paired with minpriceYUAN.
     */
    public double maxprice;
    public int brandSaleNum;
    public long end;
    public int shopcarnum;
    public int maxBuyNum;
    public String message;
    public long start;
    public long now;
    public List<String> urls;
    public int status;
    public int isFavourite;
    public double minpriceYUAN;
    public double minprice;
    public String htmlContent;
    public List<Activitys> activity;
    public GoodsInfo goodsInfo;
    public GoodsBrand goodsBrand;
    public GoodsDetail goodsDetail;

    /**
     * A non-static inner class, so code that creates one directly needs an enclosing instance, as
     * in data.new GoodsInfo().
     */
    public class GoodsInfo {
        public int texes;
        public int brandId;
        public int goodsVirtualNum;
        public double catemId;
        public String picUrl;
        public String unit;
        public int goodsSalenum;
        public int id;
        public double price;
        public String spu;
        public String goodsName;
        public double jpriceYUAN;
        public int cateId;
        public double jprice;
        public double rate;
        public double goodsTax;


    }

    public class GoodsDetail {

        public String goodsPicurls;
        public int id;
        /**
         * Declares both f_html_content and htmlContent, and ProductData has its own htmlContent as
         * well; these are three separate fields.
         */
        public String f_html_content;
        public int goodsId;
        public String htmlContent;
        public String introduce;

    }

    public class GoodsBrand {
        public String first;
        public String mark;
        public String introduce;
        public int cateId;
        public String logo;
        public int openStauts;
        public int commentNum;
        public String logoBackGround;
        public String name;
        public int id;
        public double discount;
        public int saleNum;

    }
}
