package cn.sharesdk.framework;

import android.content.Context;

/**
 * A stand-in for ShareSDK's entry point, written for this app. It sets nothing up; the platforms
 * it hands out share nothing (see Platform).
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
