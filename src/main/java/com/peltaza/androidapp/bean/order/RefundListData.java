package com.peltaza.androidapp.bean.order;

/**
 * An unset status reads as 0, which the status comment below maps to the first state.
 */
public class RefundListData {
    public long id;
    //订单号
    public String orderNo;
    //商品名称
    public String goodsName;
    //spu
    public String spu;
    //图片url
    public String picurl;
    //退款金额
    public double money;
    //共退金额
    public double refundMoney;
    //退款数量
    public long num;
    //实际退款金额
    public double realRefundMoney;
    //0：退货中 1：退款成功 2：退款拒绝 3：退款申请
    public int status;
    //申请时间
    public String created;
}
