/*
 * Holds a message, a code and a list of ImgData picture-and-link pairs.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.util.List;

public class PromotionImgBean {

    public String errMsg;
    public long errCode;
    public List<ImgData> data;
}
