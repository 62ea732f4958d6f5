/*
 * One named entry inside Pros, with a selected value held as a long.
 */
package com.peltaza.androidapp.bean.search;

public class DataList {

    public String name;
    public long selected;

}
