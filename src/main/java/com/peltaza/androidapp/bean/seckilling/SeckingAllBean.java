/*
 * Top-level payload holding a now value and the list of SckillDataOne groups.
 */
package com.peltaza.androidapp.bean.seckilling;

import java.io.Serializable;
import java.util.List;

public class SeckingAllBean implements Serializable{

    public long now;
    public List<SckillDataOne> data;

}
