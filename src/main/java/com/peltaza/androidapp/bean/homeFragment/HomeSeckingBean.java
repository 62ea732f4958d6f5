/*
 * Holds a code, a message and a single Data object. Data has an id, a name, now and end values,
 * and a list of HomeSeckingDatas.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.util.List;

/**
 * 秒杀实体类
 */

public class HomeSeckingBean {

    public long errCode;
    public String errMsg;
    public Data data;

    public class Data{

        public long id;
        public String name;
        public long now;
        public long end;
        public List<HomeSeckingDatas> datas;
    }
}
