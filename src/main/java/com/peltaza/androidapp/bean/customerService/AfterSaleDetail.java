/*
 * Holds the details of one after-sale case as private fields behind plain getters and setters:
 * numbers, type, reason texts, goods and SKU ids, the child order id and number, picture strings,
 * refund amounts and a status code. A nested static class describes entries in a list of progress
 * records, each with its own id, an aftersaleId, detail text and string timestamps. No setter
 * validates or converts its input, and each getter returns exactly the stored primitive or
 * reference. Int fields read 0 and object fields read null until they are set.
 */
package com.peltaza.androidapp.bean.customerService;

import java.util.List;

public class AfterSaleDetail {

    private String address;
    private String afterSaleNo;
    private String afterType;
    private String createTime;
    private String destroyReason;
    private String goodImg;
    /**
     * goodsId, gskuId and orderChildId are ints, so an unset id reads 0, which cannot be told
     * apart from a real 0.
     */
    private int goodsId;
    private String goodsName;
    private String goodsType;
    private int goodsValue;
    private int gskuId;
    private int orderChildId;
    private String orderChildNo;
    private String picurl;
    private String properties;
    private String reason;
    /**
     * The refund amounts are boxed Doubles, so they stay null until set, while every int field
     * here defaults to 0.
     */
    private Double refundPrice;
    private Double refundPriceYUAN;
    private int status;
    private int texe;

    /**
     * Returns null when no YUAN refund was set; assigning that result to a double unboxes it and
     * throws NullPointerException.
     */
    public Double getRefundPriceYUAN() {
        return refundPriceYUAN;
    }

    /**
     * Stores the value as given; nothing here derives it from refundPrice or the other way round.
     */
    public void setRefundPriceYUAN(Double refundPriceYUAN) {
        this.refundPriceYUAN = refundPriceYUAN;
    }

    /**
     * Starts as null rather than an empty list, so a caller that iterates it needs a null check
     * first.
     */
    private List<AfterSaleStreamListBean> afterSaleStreamList;

    /**
     * status is an int code stored as given; this class interprets none of its values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAfterSaleNo() {
        return afterSaleNo;
    }

    public void setAfterSaleNo(String afterSaleNo) {
        this.afterSaleNo = afterSaleNo;
    }

    public String getAfterType() {
        return afterType;
    }

    public void setAfterType(String afterType) {
        this.afterType = afterType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDestroyReason() {
        return destroyReason;
    }

    public void setDestroyReason(String destroyReason) {
        this.destroyReason = destroyReason;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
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

    public int getGskuId() {
        return gskuId;
    }

    public void setGskuId(int gskuId) {
        this.gskuId = gskuId;
    }

    public int getOrderChildId() {
        return orderChildId;
    }

    public void setOrderChildId(int orderChildId) {
        this.orderChildId = orderChildId;
    }

    public String getOrderChildNo() {
        return orderChildNo;
    }

    public void setOrderChildNo(String orderChildNo) {
        this.orderChildNo = orderChildNo;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The same rule as the YUAN getter applies: it is null until set, so unboxing an unset value
     * throws.
     */
    public Double getRefundPrice() {
        return refundPrice;
    }

    /**
     * Accepts null, which clears the amount so that the getter returns null again.
     */
    public void setRefundPrice( Double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public int getTexe() {
        return texe;
    }

    public void setTexe(int texe) {
        this.texe = texe;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * bean's list.
     */
    public List<AfterSaleStreamListBean> getAfterSaleStreamList() {
        return afterSaleStreamList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setAfterSaleStreamList(List<AfterSaleStreamListBean> afterSaleStreamList) {
        this.afterSaleStreamList = afterSaleStreamList;
    }

    /**
     * A static nested class, so entries can be created without an enclosing AfterSaleDetail and
     * hold no reference to one.
     */
    public static class AfterSaleStreamListBean {
        /**
         * aftersaleId and id are separate ints, and both read 0 until set.
         */
        private int aftersaleId;
        private String createTime;
        private String detail;
        private int id;
        private String updateTime;

        public int getAftersaleId() {
            return aftersaleId;
        }

        public void setAftersaleId(int aftersaleId) {
            this.aftersaleId = aftersaleId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
