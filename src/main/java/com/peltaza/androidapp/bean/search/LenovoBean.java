/*
 * Response envelope whose data is a plain list of strings, with an error code and message.
 */
package com.peltaza.androidapp.bean.search;

import java.util.List;

/**
 * 联想词JavaBean
 */
public class LenovoBean {

    public int errCode;
    public String errMsg;
    public List<String> data;

}
