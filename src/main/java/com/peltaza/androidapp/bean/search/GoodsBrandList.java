/*
 * Serializable brand entry in SearchData.goodsBrandList, with ProductData.GoodsBrand's fields plus
 * selected; discount is an int here, so it holds whole numbers only.
 */
package com.peltaza.androidapp.bean.search;

import java.io.Serializable;

public class GoodsBrandList implements Serializable{

    public String first;
    public String mark;
    public String introduce;
    public int cateId;
    public String logo;
    public int openStauts;
    public int commentNum;
    public String logoBackGround;
    public String name;
    public int discount;
    public int id;
    public int saleNum;
    public int selected;

}
