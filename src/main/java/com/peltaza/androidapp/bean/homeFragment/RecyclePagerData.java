/*
 * Holds one entry's id and hot text, plus a separate picture string and link string for each of
 * PC, iOS and Android.
 */
package com.peltaza.androidapp.bean.homeFragment;

public class RecyclePagerData {

    public long id;
    public String hrefIos;
    public String hot;
    public String picurlPc;
    public String picurlIos;
    public String hrefPc;
    public String picurlAndroid;
    public String hrefAndroid;
}
