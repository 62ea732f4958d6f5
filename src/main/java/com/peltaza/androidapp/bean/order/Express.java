/*
 * Serializable record of one shipment tied to an order and order child, with a selection flag and
 * a transient ExpressBean that is not written out, so it comes back null after deserialization.
 */
package com.peltaza.androidapp.bean.order;

import java.io.Serializable;

public class Express implements Serializable {

    public long id;
    public long orderChildId;
    public long orderId;
    public String expressNo;
    public String expressName;
    public String expressId;
    public String createTime;
    public String updateTime;
    public boolean isFrist;
    //加上是否选中，为了给其他界面来判断
    public boolean isSelect = false;
    //物流查询的结果，列表重绑时显示；不随序列化传递
    public transient ExpressBean expressBean;

}
