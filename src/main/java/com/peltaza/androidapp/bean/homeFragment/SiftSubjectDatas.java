/*
 * Serializable goods record with the same 25 fields as Recommend. It is the item type held in
 * Competitive's datas list.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.io.Serializable;

public class SiftSubjectDatas implements Serializable {
    /**
     * Uses the same serialVersionUID value as Competitive. That does no harm, since the id is
     * checked per class. Changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 525328092L;

    public long delFlag;
    public String property;
    public String f_goods_taxes;
    public long f_goods_salenum;
    public long f_hot;
    public long f_brand_id;
    public long f_sale;
    public String f_search_key;
    public String result;
    public String f_spu;
    public long f_auth;
    public double f_jprice;
    public long f_goods_scannum;
    public long f_cate_mid;
    public String f_goods_name;
    public long id;
    public String f_texes;
    public long f_area_id;
    public long f_cate_id;
    public double f_price;
    public String f_created;
    public String f_unit;
    public long f_good_tax;
    public String f_picurl_logo;
    public long f_goods_virtualnum;
}
