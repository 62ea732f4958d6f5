/*
 * Holds an error message, a LoginData payload and an error code. These names are errorMsg and
 * errorCode, not the errMsg and errCode used by the other beans.
 */
package com.peltaza.androidapp.bean.login;

public class LoginDataBean {
    public String errorMsg;
    public LoginData data;
    public long errorCode;
}
