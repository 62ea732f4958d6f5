package com.peltaza.androidapp.bean.productDetial;

public class Detail {
    //商品 ID
    public long f_goods_id;
    //商品段落特长说明
    public String f_introduce;
    //商品 html 文档
    public String f_html_content;
    /**
     * A single String field despite the plural name; no splitting happens here.
     */
    public String f_goods_picurls;
    public long id;
}
