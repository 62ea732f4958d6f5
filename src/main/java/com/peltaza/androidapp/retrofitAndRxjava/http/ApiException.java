/*
 * Carries a server message and returns it from getMessage. Constructing one whose message equals
 * "220000" or contains "token失效" also logs the user out, opens the login screen and finishes the
 * recorded MainActivity, even if the exception is never thrown.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.activity.LoginActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

/**
 * 异常类
 */

public class ApiException extends RuntimeException {
    /**
     * The message of this exception, as getMessage returns it.
     */
    private String message;
    public static final int USER_NOT_EXIST = 100;
    public static final int WRONG_PASSWORD = 101;

    public ApiException(String msg) {
        super(msg);
        message = msg;
        // The code must match exactly, while the phrase may appear anywhere in the text; a null
        // message skips the logout.
        if (msg != null && (msg.equals("220000") || msg.contains("token失效"))) {
            LoginMsgUtils.LoginOut();
            LoginActivity.newIntent(MyApplication.getContext(), true);
            if(MainActivity.instance!=null) {
                MainActivity.instance.finish();
            }
        }
    }

    @Override
    public String getMessage() {
        return message;
    }
}
