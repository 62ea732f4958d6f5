/*
 * Response envelope for search, wrapping one SearchData with an error code and message.
 */
package com.peltaza.androidapp.bean.search;

import java.io.Serializable;

public class SearchResultBean implements Serializable{

    public int errCode;
    public String errMsg;
    public SearchData data;

}
