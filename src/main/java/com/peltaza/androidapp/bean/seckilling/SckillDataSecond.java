/*
 * One item within SckillDataOne.datas. Prices are doubles, and isRemind is the only boolean, which
 * stays false until it is set.
 */
package com.peltaza.androidapp.bean.seckilling;

import java.io.Serializable;

public class SckillDataSecond implements Serializable{

    public double supPrice;
    public String goodsName;
    public long id;
    public int remain;
    public String picurl;
    public double bisIntegralPriceSupYUAN;
    public double price;
    public double jprice;
    public boolean isRemind;

}
