package com.peltaza.androidapp.retrofitAndRxjava.http.modle;

/**
 * 接口统一返回格式：errCode 为0表示成功，data 为数据；否则 errMsg 为给用户看的提示
 */
public class HttpResult<T> {

    public int errCode;
    public String errMsg;
    public T data;
}
