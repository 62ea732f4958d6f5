/*
 * Minimal brand entry with a name, a numeric id and a logo string.
 */
package com.peltaza.androidapp.bean.search;

public class HotBrandData {
    public String name;
    public int id;
    public String logo;

}
