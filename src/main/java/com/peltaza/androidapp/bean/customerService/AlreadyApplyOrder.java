/*
 * One page of after-sale applications plus the total count across all pages. Each entry holds the
 * order number, type, goods picture and properties, reason and refund amount.
 */
package com.peltaza.androidapp.bean.customerService;

import java.util.List;

/**
 * 售后申请记录（getAlreadyApplyOrder），分页：total 为总条数
 */
public class AlreadyApplyOrder {

    /**
     * Counts every application, not only this page's data. Comparing the number loaded so far with
     * it tells whether more pages exist.
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    /**
     * Returned as stored. Null when the response has no data field.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 售后单 id
         */
        private int id;
        private String orderAftersaleNo;
        /**
         * 售后类型：申请补偿、仅退款、退货退款
         */
        private String aftersaleType;
        private String goodsName;
        private String picurl;
        private String properties;
        private String reason;
        /**
         * Refund amount in yuan as a double, so display code has to do its own rounding.
         */
        private double refundPriceYUAN;

        public int getId() {
            return id;
        }

        public String getOrderAftersaleNo() {
            return orderAftersaleNo;
        }

        public String getAftersaleType() {
            return aftersaleType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getProperties() {
            return properties;
        }

        public String getReason() {
            return reason;
        }

        public double getRefundPriceYUAN() {
            return refundPriceYUAN;
        }
    }
}
