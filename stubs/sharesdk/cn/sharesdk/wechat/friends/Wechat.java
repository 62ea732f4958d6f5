package cn.sharesdk.wechat.friends;

/**
 * A stand-in for ShareSDK's WeChat platform, written for this app: only its platform name.
 */
public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
