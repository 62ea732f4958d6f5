/*
 * Wraps a long error code and message around a list of DefaultData address rows.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class DefaultAddressBean {
    public long errCode;
    public String errMsg;
    public List<DefaultData> data;
}
