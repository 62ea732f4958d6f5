/*
 * Activity entry listed in ProductData.activity, holding a name and href.
 */
package com.peltaza.androidapp.bean.productDetial;

public class Activitys {
    //活动名字
    public String name;
    //活动地址
    public String href;
}
