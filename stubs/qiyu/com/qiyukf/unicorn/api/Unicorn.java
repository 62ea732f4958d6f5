package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * A stand-in for the Qiyu customer-service SDK's entry point, written for this app. No chat
 * service is reached from this build: it opens no chat screen, only keeps the last chat asked
 * for after init, and counts no unread messages.
 */
public final class Unicorn {

    /** The title and source of the last chat asked for, or null. */
    public static String lastTitle;
    public static ConsultSource lastSource;

    private static boolean started;

    private Unicorn() {
    }

    /** Starts the chat for the app key; the options and the image loader go unused here. */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        started = context != null && appKey != null;
        return started;
    }

    /** Opens no chat screen; after init, keeps the title and the source, before it does nothing. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (!started) {
            return;
        }
        lastTitle = title;
        lastSource = source;
    }

    /** Keeps no listener, as there are no unread messages to report. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static void logout() {
    }
}
