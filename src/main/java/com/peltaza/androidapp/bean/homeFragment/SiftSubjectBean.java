/*
 * Serializable holder of a code, a message and a list of SiftSubjectData entries.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.io.Serializable;
import java.util.List;

public class SiftSubjectBean implements Serializable {
    
    public long errCode;
    public String errMsg;
    public List<SiftSubjectData> data;
}
