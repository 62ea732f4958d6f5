package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * A stand-in for Aliyun push's service, written for this app. The push service is not reached
 * from this build, so it registers nothing and answers as an unreachable service would; it only
 * keeps the account last asked for. Before PushServiceFactory.init it does nothing.
 */
public class CloudPushService {

    /** The account last asked to be bound, or null. */
    public String lastAccount;

    /** Set by PushServiceFactory.init. */
    public boolean started;

    /** Registers no device: the callback is told that the service was not reached. */
    public void register(Context context, CommonCallback callback) {
        if (started && callback != null) {
            callback.onFailed("-1", "push service is not available on this device");
        }
    }

    /** Binds no account: the callback is told that the service was not reached. */
    public void bindAccount(String account, CommonCallback callback) {
        if (!started) {
            return;
        }
        lastAccount = account;
        if (callback != null) {
            callback.onFailed("-1", "push service is not available on this device");
        }
    }
}
