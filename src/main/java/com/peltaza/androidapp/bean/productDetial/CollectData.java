/*
 * One entry of CollectBean data; unlike Browse, priceYUAN and sale here are numeric rather than
 * strings.
 */
package com.peltaza.androidapp.bean.productDetial;

public class CollectData {
    public boolean isOpen;

    public int texes;
    public String picurlLogo;
    public String createTime;
    public double priceYUAN;
    public String goodsName;
    public long id;
    public String spu;
    public long sale;

}
