/*
 * Bundles a list of GoodsJsonBean items with one numeric couponId, with no logic.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class EventBean {
    public List<GoodsJsonBean> goods;
    public long couponId;

}
