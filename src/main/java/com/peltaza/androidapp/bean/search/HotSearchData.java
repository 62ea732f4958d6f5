/*
 * One record with id, name, resource, type and delFlag, with created and update kept as strings.
 */
package com.peltaza.androidapp.bean.search;

public class HotSearchData {

    public long id;
    public String created;
    public long delFlag;
    public long type;
    public String resource;
    public String name;
    public String update;

}
