/*
 * Wraps a list of address records in an inner data object, beside an error code and message.
 */
package com.peltaza.androidapp.bean.address;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {
    public long errCode;
    public String errMsg;
    public AddressListData data;

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * AddressListBean.
     */
    public class AddressListData implements Serializable{
        public List<Addresses> addresses;
    }
}
