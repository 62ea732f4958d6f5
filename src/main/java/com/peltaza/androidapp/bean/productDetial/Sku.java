/*
 * Property group whose data list holds its SecondSku options.
 */
package com.peltaza.androidapp.bean.productDetial;

import java.util.List;

public class Sku {
    //商品属性编号
    public long f_properties_id;
    //属性名称
    public String f_properties_name;
    public List<SecondSku> data;
}
