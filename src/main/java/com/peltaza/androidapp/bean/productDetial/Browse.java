/*
 * Holds one browsed product's details as private fields, each reached only through a getter and
 * setter pair that plainly reads or writes it with no checks or conversion. Prices come as
 * strings, with a separate YUAN string for each price, while id is a long and texes an int. The
 * isOpen field sits outside this pattern.
 */
package com.peltaza.androidapp.bean.productDetial;

/**
 * 商品浏览记录JavaBean
 */

public class Browse {

    private String createTime;
    private String goodsName;
    /**
     * A long id, so values beyond int range are kept whole; it stays 0 until setId is called.
     */
    private long id;
    private String isFavorite;
    private String jprice;
    private String jpriceYUAN;
    private String picurlLogo;
    private String price;
    private String priceYUAN;
    /**
     * Sale is a String here, whereas CollectData keeps a field of the same name as a long.
     */
    private String sale;
    private String spu;
    private int texes;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getJprice() {
        return jprice;
    }

    public void setJprice(String jprice) {
        this.jprice = jprice;
    }

    public String getJpriceYUAN() {
        return jpriceYUAN;
    }

    public void setJpriceYUAN(String jpriceYUAN) {
        this.jpriceYUAN = jpriceYUAN;
    }

    public String getPicurlLogo() {
        return picurlLogo;
    }

    public void setPicurlLogo(String picurlLogo) {
        this.picurlLogo = picurlLogo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceYUAN() {
        return priceYUAN;
    }

    public void setPriceYUAN(String priceYUAN) {
        this.priceYUAN = priceYUAN;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getSpu() {
        return spu;
    }

    public void setSpu(String spu) {
        this.spu = spu;
    }

    public int getTexes() {
        return texes;
    }

    public void setTexes(int texes) {
        this.texes = texes;
    }

	/**
	 * Public with no accessor, so callers toggle it directly; it starts false for every new
	 * instance.
	 */
	public boolean isOpen; //是否展开
}
