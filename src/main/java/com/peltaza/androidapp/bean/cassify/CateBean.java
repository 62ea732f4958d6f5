/*
 * Pairs an error code and message with a list of CateData categories.
 */
package com.peltaza.androidapp.bean.cassify;

import java.util.List;

public class CateBean {
    public long errCode;
    public String errMsg;
    public List<CateData> data;
}
