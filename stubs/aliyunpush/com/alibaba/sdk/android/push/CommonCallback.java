package com.alibaba.sdk.android.push;

/**
 * A stand-in for Aliyun push's result callback, written for this app.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
