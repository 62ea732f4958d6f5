/*
 * Result block nested in SkuData, wrapping one RetData with its own errorCode and errorMsg.
 */
package com.peltaza.androidapp.bean.productDetial;

public class Ret {
    //接口返回的状态
    public int errorCode;
    //接口返回的消息
    public String errorMsg;
    //接口返回的具体数据
    public RetData data;
}
