/*
 * Response envelope with an error code, message and a list of HotBrandData.
 */
package com.peltaza.androidapp.bean.search;

import java.util.List;

public class HotBrandBean {

    public long errCode;
    public String errMsg;
    public List<HotBrandData> data;


}
