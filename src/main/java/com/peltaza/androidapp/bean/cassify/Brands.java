/*
 * A brand with a long id and f-prefixed name and logo fields.
 */
package com.peltaza.androidapp.bean.cassify;

public class Brands {

    public String f_logo;
    public String f_name;
    public long id;
}
