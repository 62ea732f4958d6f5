/*
 * Holds a code, a message and a list of RecyclePagerData entries.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.util.List;

public class RecyclePagerBean {

    public long errCode;
    public String errMsg;
    public List<RecyclePagerData> data;
}
