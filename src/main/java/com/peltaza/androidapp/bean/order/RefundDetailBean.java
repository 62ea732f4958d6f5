/*
 * Envelope of a long error code, a message and one RefundDetailData describing a refund's amounts,
 * count, reason, picture, number and status.
 */
package com.peltaza.androidapp.bean.order;

public class RefundDetailBean {
    public long errCode;
    public String errMsg;
    public RefundDetailData data;

    /**
     * Declared as a non-static inner class, so new instances need an enclosing RefundDetailBean,
     * as in bean.new RefundDetailData().
     */
    public class RefundDetailData{
        public long id;
        public long f_order_id;
        public long f_merchant_id;
        //退款金额
        public double f_real_refunmoney;
        //退款数量
        public long f_refund_num;
        //退款原因
        public String f_refund_reason;
        //共退金额
        public double f_refund_money;
        //退款商品ID
        public long f_order_goods_id;
        //图片Url
        public String f_refund_picurl;
        //退款单号
        public String f_refund_no;
        //退款说明
        public String f_refund;
        //创建时间
        public String f_created;
        //状态
        public int f_status;
    }
}
