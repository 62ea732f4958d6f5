/*
 * Pairs a token string with a LoginVo record.
 */
package com.peltaza.androidapp.bean.login;

public class LoginData {
    public String token;
    public LoginVo loginVo;
}
