package com.peltaza.androidapp.bean.productDetial;

/**
 * Category record; numeric fields default to 0 when absent, and f_hot is a String.
 */
public class Cate {
    //商品分类编号
    public long id;
    //商品分类名称
    public String f_name;
    //商品分类图片
    public String f_picurl;
    //状态
    public long f_open;
    //比率
    public long f_ratio;
    //虚拟销量初始值
    public long f_initial_value;
    //虚拟销量初始生成数量
    public long f_initial_number;
    //商品数量
    public long f_num;
    //是否为热点分类
    public String f_hot;
    //创建时间
    public String f_createtime;
}
