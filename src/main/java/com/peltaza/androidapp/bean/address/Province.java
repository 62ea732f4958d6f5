/*
 * The top level of the region tree: a province id and name with its City list.
 */
package com.peltaza.androidapp.bean.address;

import java.util.List;

public class Province {
    public List<City> city;
    public String areaId;
    public String areaName;
}
