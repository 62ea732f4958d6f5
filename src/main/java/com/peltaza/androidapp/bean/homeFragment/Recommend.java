/*
 * Serializable goods record with ids, names, counts, prices and tax fields. It declares the same
 * 25 field names and types as SiftSubjectDatas, though in a different order.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.io.Serializable;

public class Recommend implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable after compatible field
     * changes. Changing the value makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 1982956202L;

    public String f_search_key;
    public String f_unit;
    public String f_spu;
    public long f_brand_id;
    public long f_auth;
    public String f_created;
    public long id;
    public long f_cate_id;
    public long f_sale;
    public long f_cate_mid;
    public long f_goods_scannum;
    /**
     * Three tax-related fields have different types: f_texes and f_goods_taxes are strings, while
     * f_good_tax is a long.
     */
    public String f_texes;
    public long f_hot;
    public double f_price;
    public long f_goods_salenum;
    public String property;
    public String f_goods_taxes;
    public double f_jprice;
    public long f_area_id;
    public String f_picurl_logo;
    public long f_good_tax;
    public long f_goods_virtualnum;
    public long delFlag;
    public String f_goods_name;
    public String result;

}
