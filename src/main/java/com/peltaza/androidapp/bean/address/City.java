/*
 * One city, with a string id and name and its list of Area entries.
 */
package com.peltaza.androidapp.bean.address;

import java.util.List;

public class City {
    public List<Area> area;
    public String areaId;
    public String areaName;
}
