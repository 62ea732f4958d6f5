/*
 * One order row for a multi-type list, carrying order ids, times, totals, status and its
 * OrderGoods, and choosing its view type from texe.
 */
package com.peltaza.androidapp.bean.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderListData implements MultiItemEntity{
    //购买商品返回的信息
    public double reduceYUAN;
    public long orderId;
    public String payTime;
    public String created;
    //1:商品 2：服务
    public int texe;
    public String goodsType;
    public String orderNo;
    public double totalFreight;
    public long id;
    public long orderNum;
    public long lastPayTime;
    public int reduce;
    public double totalPriceYUAN;
    public double totalFreightYUAN;
    public double totalPrice;
    public int orderStatus;
    public String orderStatusName;
    public List<OrderGoods> goodsList;

    /**
     * Maps texe to the adapter item type: texe 1 gives 1, and any other value, such as 0 or 3,
     * gives 2.
     */
    @Override
    public int getItemType() {
        // texe = 1商品， texe =2 服务
        if (texe == 1){
            return 1;
        }else {
            return 2;
        }
    }
}
