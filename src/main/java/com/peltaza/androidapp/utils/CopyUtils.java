/*
 * Puts text on the clipboard through the older android.text ClipboardManager, then confirms the
 * copy with a ReminderDalog message.
 */
package com.peltaza.androidapp.utils;

import android.content.Context;
import android.text.ClipboardManager;

import com.peltaza.androidapp.utils.dialog.ReminderDalog;

/**
 * 复制到剪贴板
 */
public class CopyUtils {

    /**
     * 复制 text 并提示 reminder；context 须为 Activity（ReminderDalog）
     */
    public static void copy(Context context, String text, String reminder) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ReminderDalog.show(context, reminder);
    }
}
