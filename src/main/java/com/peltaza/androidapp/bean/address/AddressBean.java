/*
 * Pairs an error code and message with a list of provinces, the top of the region tree.
 */
package com.peltaza.androidapp.bean.address;

import java.util.List;

public class AddressBean {
    public List<Province> data;
    public long errCode;
    public String errMsg;
}
