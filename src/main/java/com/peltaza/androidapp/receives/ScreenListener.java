/*
 * Registers a receiver on the given context for screen-on, screen-off and user-present broadcasts
 * and forwards each one to a single ScreenStateListener. These screen actions are delivered only
 * to receivers registered at runtime, which is why begin registers in code. Calls must pair up:
 * unregisterListener without a prior begin makes unregisterReceiver throw
 * IllegalArgumentException.
 */
package com.peltaza.androidapp.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮、灭和解锁（动态注册的广播）
 */
public class ScreenListener {

    private Context context;
    private ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
    private ScreenStateListener listener;

    public ScreenListener(Context context) {
        this.context = context;
    }

    /**
     * 开始监听
     */
    public void begin(ScreenStateListener listener) {
        // The listener is stored before registering, so the receiver never reads a null listener
        // after this call.
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 停止监听
     */
    public void unregisterListener() {
        // Must be called on the same context that begin used, before that context is destroyed, or
        // the receiver leaks.
        context.unregisterReceiver(receiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three registered actions are handled. Anything else is ignored.
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
