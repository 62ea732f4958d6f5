/*
 * One brand with a long id, a name, a logo, a background logo and a first string.
 */
package com.peltaza.androidapp.bean.cassify;

public class Brand {

    public String first;
    public long id;
    public String logo;
    public String logoBrckground;
    public String name;
}
