/*
 * Holds a message, an int code and a list of RecommendData entries.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.util.List;

public class RecommedBean {

    public String errMsg;
    public int errCode;
    public List<RecommendData> data;
}
