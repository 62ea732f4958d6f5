package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * A stand-in for the Qiyu customer-service SDK's entry point, written for this app. No chat
 * service is reached from this build: it opens no chat and counts no unread messages.
 */
public final class Unicorn {

    private Unicorn() {
    }

    /** Opens no chat screen. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    /** Keeps no listener, as there are no unread messages to report. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static void logout() {
    }
}
