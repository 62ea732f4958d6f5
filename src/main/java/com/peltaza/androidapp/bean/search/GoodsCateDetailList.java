/*
 * Serializable sub-category entry in SearchData, with a logo url, a cateId and a selected value.
 */
package com.peltaza.androidapp.bean.search;

import java.io.Serializable;

public class GoodsCateDetailList implements Serializable{

    public String logoUrl;
    public String name;
    public int cateId;
    public int selected;
    public int id;

}
