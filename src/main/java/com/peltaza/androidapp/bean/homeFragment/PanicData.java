/*
 * Holds one timed sale entry. It has goods, SKU and supplier ids, names, start and duration text,
 * counts such as sales, limit and remaining, and prices kept as strings. Its toString prints every
 * field.
 */
package com.peltaza.androidapp.bean.homeFragment;

public class PanicData {
    public long f_good_id;
    public long f_suppliersku_id;
    public String f_goods_name;
    public String f_created;
    public String f_duration_time;
    public String f_url;                                    //图片
    public long f_activity_remain;
    public String f_suppliers_name;                         //供应商
    public long f_type;
    public long f_sale_num;                                 //卖了多少条
    public String f_remark;
    public String f_name;                                   //活动名
    public long f_admin;
    public long id;
    public String f_status;
    public long f_limit_num;                                //限制秒杀几条
    public long delFlag;
    /**
     * The start time is kept as raw text, and nothing in this class parses or checks its format.
     */
    public String f_start;                                  //开始时间
    public long f_remain_token;
    /**
     * Both prices are strings, so any arithmetic needs them parsed first. Double.parseDouble
     * throws on text that is not a number.
     */
    public String f_activity_price;                         //活动价
    public String f_suppliers_price;                        //供应商价格
    public long f_goodssku_id;

    /**
     * Lists all 22 fields in declaration order under the label Data. A field added to the class
     * has to be added here by hand to show up in the output.
     */
    @Override
    public String toString() {
        return "Data [f_good_id = " + f_good_id + ", f_suppliersku_id = " + f_suppliersku_id + ", f_goods_name = " + f_goods_name+ ", f_created = " + f_created+ ", f_duration_time = " + f_duration_time+ ", f_url = " + f_url+ ", f_activity_remain = " + f_activity_remain+ ", f_suppliers_name = " + f_suppliers_name+ ", f_type = " + f_type+ ", f_sale_num = " + f_sale_num+ ", f_remark = " + f_remark+ ", f_name = " + f_name+ ", f_admin = " + f_admin+ ", id = " + id+ ", f_status = " + f_status+ ", f_limit_num = " + f_limit_num+ ", delFlag = " + delFlag+ ", f_start = " + f_start+ ", f_remain_token = " + f_remain_token+ ", f_activity_price = " + f_activity_price+ ", f_suppliers_price = " + f_suppliers_price+ ", f_goodssku_id = " + f_goodssku_id + "]";
    }
}
