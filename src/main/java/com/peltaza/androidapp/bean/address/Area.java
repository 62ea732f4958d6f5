/*
 * Names one area by id and name, both strings; it is the innermost level under City.
 */
package com.peltaza.androidapp.bean.address;

public class Area {
    public String areaId;
    public String areaName;
}
