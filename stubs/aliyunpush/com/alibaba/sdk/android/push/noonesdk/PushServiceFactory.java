package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * A stand-in for Aliyun push's service factory, written for this app.
 */
public final class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService();

    private PushServiceFactory() {
    }

    /** Starts the service for the app; until then it does nothing. */
    public static void init(Context context) {
        SERVICE.started = context != null;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
