/*
 * Models a list of orders open to after-sale requests as three levels of private fields with
 * getters and setters. The outer object holds an int total and a list of DataBean orders; each
 * order holds its header fields and a list of AfterSaleListBean lines, and each line describes one
 * purchased goods entry with ids, SKU details, a status, prices and timestamps. Every accessor
 * only reads or writes its own field, so values pass through unchanged, and both lists are
 * returned and stored by reference. Prices and times are strings at every level, while ids and
 * counts are ints that read 0 when unset.
 */
package com.peltaza.androidapp.bean.customerService;

import java.util.List;

public class CanApplyOrder {

    /**
     * total is set on its own; nothing here keeps it equal to data.size(), so total can read 20
     * while data holds 10 entries.
     */
    private int total;
    /**
     * It is null until setData is called, so a caller looping over getData() needs a null check
     * first.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list are
     * visible here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so DataBean instances need no enclosing CanApplyOrder and keep no
     * reference to one.
     */
    public static class DataBean {

        private String consigee;
        private String createTime;
        private String orderNo;
        /**
         * payType is a String, as is the line-level payType; the two are stored separately, and
         * nothing here copies one into the other.
         */
        private String payType;
        private String resource;
        /**
         * Freight and total price come as text pairs, each with a YUAN twin, and none is derived
         * from another. For example, setTotalPrice("12.50") leaves getTotalPriceYUAN() returning
         * null until that field is set by its own setter.
         */
        private String totalFreight;
        private String totalFreightYUAN;
        private String totalPrice;
        private String totalPriceYUAN;
        /**
         * Holds the goods lines of this order; it is null until set and, like the outer list, is
         * shared by reference through its accessors.
         */
        private List<AfterSaleListBean> afterSaleList;

        public String getConsigee() {
            return consigee;
        }

        public void setConsigee(String consigee) {
            this.consigee = consigee;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(String totalFreight) {
            this.totalFreight = totalFreight;
        }

        public String getTotalFreightYUAN() {
            return totalFreightYUAN;
        }

        public void setTotalFreightYUAN(String totalFreightYUAN) {
            this.totalFreightYUAN = totalFreightYUAN;
        }

        /**
         * Returns the text exactly as stored. Arithmetic needs parsing first, for example with
         * Double.parseDouble, which throws on null or non-numeric text.
         */
        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalPriceYUAN() {
            return totalPriceYUAN;
        }

        public void setTotalPriceYUAN(String totalPriceYUAN) {
            this.totalPriceYUAN = totalPriceYUAN;
        }

        /**
         * Returns the live list, so sorting or filtering it in place reorders or removes this
         * order's lines.
         */
        public List<AfterSaleListBean> getAfterSaleList() {
            return afterSaleList;
        }

        public void setAfterSaleList(List<AfterSaleListBean> afterSaleList) {
            this.afterSaleList = afterSaleList;
        }

        /**
         * Nested static inside DataBean, so it is written as
         * CanApplyOrder.DataBean.AfterSaleListBean and has no object link back to its order. Its
         * only ties to an order are values such as orderId and orderChildNo.
         */
        public static class AfterSaleListBean {

            /**
             * Money amounts on each line are strings, each with a YUAN counterpart. allPrice,
             * freight and salePrice are not computed here from goodsBuynum or from each other.
             */
            private String allPrice;
            private String allPriceYUAN;
            /**
             * Timestamps are kept as unparsed strings, so comparing them as dates needs parsing by
             * the caller; an unset one is null.
             */
            private String cancelTime;
            private String createTime;
            private String deliverTime;
            private String freight;
            private String freightYUAN;
            /**
             * Brand, category, SKU and goods ids are ints, so an unset id reads 0, which cannot be
             * told apart from a real 0.
             */
            private int goodsBrand;
            /**
             * goodsBuynum is an int count, and nothing here checks that it is positive.
             */
            private int goodsBuynum;
            private int goodsCate;
            private int goodsCatem;
            private int goodsGsku;
            private int goodsId;
            private String goodsName;
            private int goodsSku;
            private String goodsSkuName;
            private String goodsSkuPicurl;
            private String goodsSpu;
            private String goodsType;
            private int goodsValue;
            private int id;
            private String noClearTime;
            private String noSiezTime;
            private String orderChildNo;
            /**
             * orderGoodsStatus is an int code stored as given; this class interprets none of its
             * values.
             */
            private int orderGoodsStatus;
            private int orderId;
            private String payType;
            private String properties;
            private String remark;
            private String salePrice;
            private String salePriceYUAN;
            private String siezTime;
            private String signTime;
            /**
             * texe is an int stored as given, just like the field of the same name in
             * AfterSaleDetail.
             */
            private int texe;
            private String thrNo;
            private String updateTime;

            /**
             * Returns only this field; even with allPrice and allPriceYUAN both set, neither
             * getter consults the other.
             */
            public String getAllPrice() {
                return allPrice;
            }

            public void setAllPrice(String allPrice) {
                this.allPrice = allPrice;
            }

            public String getAllPriceYUAN() {
                return allPriceYUAN;
            }

            public void setAllPriceYUAN(String allPriceYUAN) {
                this.allPriceYUAN = allPriceYUAN;
            }

            public String getCancelTime() {
                return cancelTime;
            }

            public void setCancelTime(String cancelTime) {
                this.cancelTime = cancelTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDeliverTime() {
                return deliverTime;
            }

            public void setDeliverTime(String deliverTime) {
                this.deliverTime = deliverTime;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public String getFreightYUAN() {
                return freightYUAN;
            }

            public void setFreightYUAN(String freightYUAN) {
                this.freightYUAN = freightYUAN;
            }

            public int getGoodsBrand() {
                return goodsBrand;
            }

            public void setGoodsBrand(int goodsBrand) {
                this.goodsBrand = goodsBrand;
            }

            /**
             * Returns 0 when it was never set, because the field is a primitive int.
             */
            public int getGoodsBuynum() {
                return goodsBuynum;
            }

            public void setGoodsBuynum(int goodsBuynum) {
                this.goodsBuynum = goodsBuynum;
            }

            public int getGoodsCate() {
                return goodsCate;
            }

            public void setGoodsCate(int goodsCate) {
                this.goodsCate = goodsCate;
            }

            public int getGoodsCatem() {
                return goodsCatem;
            }

            public void setGoodsCatem(int goodsCatem) {
                this.goodsCatem = goodsCatem;
            }

            public int getGoodsGsku() {
                return goodsGsku;
            }

            public void setGoodsGsku(int goodsGsku) {
                this.goodsGsku = goodsGsku;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsSku() {
                return goodsSku;
            }

            public void setGoodsSku(int goodsSku) {
                this.goodsSku = goodsSku;
            }

            public String getGoodsSkuName() {
                return goodsSkuName;
            }

            public void setGoodsSkuName(String goodsSkuName) {
                this.goodsSkuName = goodsSkuName;
            }

            public String getGoodsSkuPicurl() {
                return goodsSkuPicurl;
            }

            public void setGoodsSkuPicurl(String goodsSkuPicurl) {
                this.goodsSkuPicurl = goodsSkuPicurl;
            }

            public String getGoodsSpu() {
                return goodsSpu;
            }

            public void setGoodsSpu(String goodsSpu) {
                this.goodsSpu = goodsSpu;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public int getGoodsValue() {
                return goodsValue;
            }

            public void setGoodsValue(int goodsValue) {
                this.goodsValue = goodsValue;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNoClearTime() {
                return noClearTime;
            }

            public void setNoClearTime(String noClearTime) {
                this.noClearTime = noClearTime;
            }

            public String getNoSiezTime() {
                return noSiezTime;
            }

            public void setNoSiezTime(String noSiezTime) {
                this.noSiezTime = noSiezTime;
            }

            public String getOrderChildNo() {
                return orderChildNo;
            }

            public void setOrderChildNo(String orderChildNo) {
                this.orderChildNo = orderChildNo;
            }

            public int getOrderGoodsStatus() {
                return orderGoodsStatus;
            }

            public void setOrderGoodsStatus(int orderGoodsStatus) {
                this.orderGoodsStatus = orderGoodsStatus;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getProperties() {
                return properties;
            }

            public void setProperties(String properties) {
                this.properties = properties;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSalePrice() {
                return salePrice;
            }

            /**
             * Stores the sale price text unchanged; salePriceYUAN is only changed through its own
             * setter.
             */
            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getSalePriceYUAN() {
                return salePriceYUAN;
            }

            public void setSalePriceYUAN(String salePriceYUAN) {
                this.salePriceYUAN = salePriceYUAN;
            }

            public String getSiezTime() {
                return siezTime;
            }

            public void setSiezTime(String siezTime) {
                this.siezTime = siezTime;
            }

            public String getSignTime() {
                return signTime;
            }

            public void setSignTime(String signTime) {
                this.signTime = signTime;
            }

            public int getTexe() {
                return texe;
            }

            public void setTexe(int texe) {
                this.texe = texe;
            }

            /**
             * thrNo is a plain string, and no format is checked on it.
             */
            public String getThrNo() {
                return thrNo;
            }

            public void setThrNo(String thrNo) {
                this.thrNo = thrNo;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
