/*
 * Serializable item entry held by SiftSubjectData. It declares no serialVersionUID, so the JVM
 * derives one from the class shape, and changing the fields changes that id.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.io.Serializable;

public class Datas implements Serializable {

    public int id;
    public String goodsName;
    public double grossProfitRate;
    public double price;
    public String pictureLogo;
    public double texe;
    public double jprice;
    public int goodsSaleNum;
    public int goodsVirtualNum;

}
