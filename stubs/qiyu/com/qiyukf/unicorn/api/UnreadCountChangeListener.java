package com.qiyukf.unicorn.api;

/**
 * A stand-in for the Qiyu customer-service SDK's unread-count listener, written for this app.
 * The stand-in SDK counts no unread messages, so it is never called.
 */
public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
