/*
 * Search payload made up of category, sub-category, property, brand and goods lists, plus an int
 * total that is held separately from the list sizes.
 */
package com.peltaza.androidapp.bean.search;

import java.io.Serializable;
import java.util.List;

public class SearchData implements Serializable {

    public List<GoodsCateList> goodsCateList;
    public List<GoodsCateDetailList> goodsCateDetailList;
    public List<Pros> pros;
    public List<GoodsBrandList> goodsBrandList;
    public List<Resultlist> goodsInfoForList;
    public int total;

}
