/*
 * One timed group with long start and end values, a type, its names, and the list of
 * SckillDataSecond items.
 */
package com.peltaza.androidapp.bean.seckilling;

import java.io.Serializable;
import java.util.List;

public class SckillDataOne implements Serializable{

    public long id;
    public String name;
    public int type;
    public long start;
    public long end;
    public List<SckillDataSecond> datas;
    public String tyeName;

}
