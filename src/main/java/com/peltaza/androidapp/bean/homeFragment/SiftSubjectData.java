/*
 * Serializable group with an id, a status, two link strings and a list of Datas items. Competitive
 * has the same shape but holds SiftSubjectDatas instead.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 甄选专题Bean
 */
public class SiftSubjectData implements Serializable {

    public int id;
    public String f_status;
    public String f_href;
    public String href;
    public List<Datas> datas;
}
