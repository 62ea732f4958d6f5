/*
 * One real-name record with a name, an id card string, two picture strings, ids, an int fault flag
 * and string timestamps; its fixed serialVersionUID keeps stored instances readable while it stays
 * unchanged.
 */
package com.peltaza.androidapp.bean.address;

import java.io.Serializable;

public class RealNameData implements Serializable {
    private static final long serialVersionUID = 2123053240L;
    public String createTime;
    public int fault;
    public long id;
    public long mchDayBuytime;
    public String mchIdcard;
    public String mchPicurlB;
    public String mchPicurlW;
    public String mchRealName;
    public long storeId;
    public String updateTime;
}
