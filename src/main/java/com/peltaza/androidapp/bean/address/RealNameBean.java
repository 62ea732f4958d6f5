/*
 * Pairs an error code and message with a list of RealNameData records, serializable under a fixed
 * version id.
 */
package com.peltaza.androidapp.bean.address;

import java.io.Serializable;
import java.util.List;

public class RealNameBean implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 2123053240L;

    public long errCode;
    public String errMsg;
    public List<RealNameData> data;
}
