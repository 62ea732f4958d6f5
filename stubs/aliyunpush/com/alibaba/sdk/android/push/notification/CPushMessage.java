package com.alibaba.sdk.android.push.notification;

/**
 * A stand-in for Aliyun push's message type, written for this app. The stand-in delivers no
 * message, so it has no members.
 */
public class CPushMessage {
}
