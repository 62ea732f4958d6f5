/*
 * Pairs one picture link with the href it leads to.
 */
package com.peltaza.androidapp.bean.homeFragment;

public class ImgData {

    public String picUrl;
    public String href;
}
