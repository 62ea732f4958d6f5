/*
 * Holds a numeric code, a message and a list of ClassifyData entries. Each entry has a status, a
 * link, an icon, ids, created and update times as strings, and a delete flag.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.util.List;

/**
 * Description:分类数据
 */
public class ClassifyBean {

    public long errCode;
    public String errMsg;
    public List<ClassifyData> data;

    /**
     * This is a non-static inner class, so creating one with plain new needs an enclosing
     * ClassifyBean instance.
     */
    public class ClassifyData{

        public String f_status;
        public String f_href;
        public String f_icon;
        public int id;
        public int f_id;
        public String f_created;
        public String f_update;
        public long delFlag;
        public int f_desc;
    }

}
