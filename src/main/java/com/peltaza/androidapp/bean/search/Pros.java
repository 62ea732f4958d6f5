/*
 * Named group in SearchData.pros that holds its DataList entries.
 */
package com.peltaza.androidapp.bean.search;

import java.util.List;

public class Pros {

    public String name;
    public List<DataList> dataList;

}
