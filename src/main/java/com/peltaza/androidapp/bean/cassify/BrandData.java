/*
 * A brand reference with an int id, a name and a logo, nested in CateData.
 */
package com.peltaza.androidapp.bean.cassify;

public class BrandData {
    public String name;
    public int id;
    public String logo;
}
