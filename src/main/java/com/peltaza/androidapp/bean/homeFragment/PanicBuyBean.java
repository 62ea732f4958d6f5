/*
 * Holds a message, a list of PanicData entries and a code.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.util.List;

public class PanicBuyBean {
    /**
     * Renders data through List.toString, which calls PanicData.toString on each entry.
     */
    @Override
    public String toString() {
        return "ExampleBean [errMsg = " + errMsg + ", data = " + data + ", errCode = " + errCode + "]";
    }

    public String errMsg;
    public List<PanicData> data;
    public long errCode;
}
