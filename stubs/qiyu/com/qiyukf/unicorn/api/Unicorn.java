package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * A stand-in for the Qiyu customer-service SDK's entry point, written for this app. No chat
 * service is reached from this build: it opens no chat screen, only keeps the last chat asked
 * for, and counts no unread messages.
 */
public final class Unicorn {

    /** The title and source of the last chat asked for, or null. */
    public static String lastTitle;
    public static ConsultSource lastSource;

    private Unicorn() {
    }

    /** Opens no chat screen; keeps the title and the source. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastTitle = title;
        lastSource = source;
    }

    /** Keeps no listener, as there are no unread messages to report. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static void logout() {
    }
}
