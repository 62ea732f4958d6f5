package com.peltaza.androidapp.bean.productDetial;

/**
 * Sub-category entry with its own id, f_cateid, a name and a logo.
 */
public class Catedetail {
    //商品类别编号
    public long id;
    public long f_cateid;
    //分类名称
    public String f_name;
    //分类 logo 图片
    public String f_logo;
}
