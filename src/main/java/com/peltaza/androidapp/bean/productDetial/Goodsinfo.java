package com.peltaza.androidapp.bean.productDetial;

/**
 * f_good_tax (long) and f_texes (String) are both tax fields, stored independently.
 */
public class Goodsinfo {
    //商品外部编码
    public String f_spu;
    //商品外部名字
    public String f_goods_name;
    //分类 1 ID
    public long f_cate_id;
    //分类 2 ID
    public long f_cate_mid;
    //品牌 ID
    public long f_brand_id;
    //销售价格
    public double f_price;
    //进货价
    public double f_jprice;
    //关税
    public long f_good_tax;
    //区域 ID
    public long f_area_id;
    //商品计量单位
    public String f_unit;
    //销售数量
    public long f_sale;
    //发布状态
    public long f_auth;
    //添加时间
    public String f_created;
    //清关码
    public String f_goods_taxes;
    //是否热点商品
    public long f_hot;
    //商品主题图片用户点击缩略图
    public String f_picurl_logo;
    //商品标签
    public String f_search_key;
    //商品购买次数
    public long f_goods_salenum;
    //商品浏览次数
    public long f_goods_scannum;
    //商品虚拟数量
    public long f_goods_virtualnum;
    //关税
    public String f_texes;
    /**
     * id and delFlag lack the f_ prefix; as longs they read 0 when absent.
     */
    public long id;
    //是否删除
    public long delFlag;
    public String property;
    //自动计算商品关税后的费用
    public String result;
}
