/*
 * Serializable category entry in SearchData.goodsCateList; hotValue is a string, while ratio,
 * openStatus and selected are ints.
 */
package com.peltaza.androidapp.bean.search;

import java.io.Serializable;

public class GoodsCateList implements Serializable{

    public String picUrl;
    public String name;
    public String hotValue;
    public int openStatus;
    public int id;
    public int ratio;
    public int selected;

}
