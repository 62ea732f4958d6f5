/*
 * Groups the Sku property list, a choose value and the Ret result.
 */
package com.peltaza.androidapp.bean.productDetial;

import java.util.List;

public class SkuData {

    public long choose;
    public Ret ret;
    public List<Sku> sku;
}
