/*
 * One option entry listed in a Sku's data, with f_value_name and clas.
 */
package com.peltaza.androidapp.bean.productDetial;

public class SecondSku {
    public String f_value_name;
    public String clas;
}
