/*
 * Pairs an error code and message with a list of Brand entries.
 */
package com.peltaza.androidapp.bean.cassify;

import java.util.List;

public class BrandBean {

    public List<Brand> data;
    public long errCode;
    public String errMsg;

}
