/*
 * Response envelope holding an error code, message and a list of CollectData entries.
 */
package com.peltaza.androidapp.bean.productDetial;

import java.util.List;

public class CollectBean {

    public long errCode;
    public String errMsg;
    public List<CollectData> data;

}
