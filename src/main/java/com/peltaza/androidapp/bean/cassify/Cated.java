/*
 * A child entry under CateData, with an id, a name and a logo.
 */
package com.peltaza.androidapp.bean.cassify;

public class Cated {
    public String logo;
    public String name;
    public long id;
}
