package com.peltaza.androidapp.bean;

/**
 * <p>Package com.peltaza.androidapp.bean</p>
 * <p>Title: KeyWordBean</p>
 * <p>Description: 指定的某一个关键字的属性</p>
 */

public class KeyWordBean {
    public String app_across; //跳转的key
    /**
     * Callers must check the runtime type before use: array or String.
     */
    public Object app_across_value; //跳转的value，是一个数组或者是String
}
