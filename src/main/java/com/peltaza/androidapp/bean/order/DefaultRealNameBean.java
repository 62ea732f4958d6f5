/*
 * Wraps a long error code and message around a list of DefaultRealData records.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class DefaultRealNameBean {
    public long errCode;
    public String errMsg;
    public List<DefaultRealData> data;
}
