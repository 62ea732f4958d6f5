package com.peltaza.androidapp.bean.order;

/**
 * Real-name record. Each short comment below describes the field just above it, not the next one.
 */
public class DefaultRealData {
    public long id;
    public String f_created;
    //创建时间
    public String f_name;
    //用户名
    public long f_member_id;
    //用户id
    public String f_idcard;
    //身份证号码
    public long f_default;
    //1正在使用，0备用
    public long f_month_num;
    //每月限制笔数
    public long f_day_num;
    //每日限制笔数
    public double f_month_buy;
    //最大购买额度
    public double f_year_buy;
    //最大购买额度
    public String f_idcard_picurl_w;
    //身份证正面
    public String f_idcard_picurl_b;
    //身份证反面
    public long delFlag;
    //标记位
}
