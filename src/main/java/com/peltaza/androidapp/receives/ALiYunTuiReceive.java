/*
 * Handles push callbacks from the Alibaba push SDK, acting only when the user opens a
 * notification; the other overridden callbacks do nothing. The notification's extra JSON is parsed
 * into a string map, and when both "app_across" and "app_across_value" are present and non-empty,
 * they are handed to GotoUtils.hasValueAndKey together with a context wrapper whose startActivity
 * adds FLAG_ACTIVITY_NEW_TASK to every Intent it launches.
 */
package com.peltaza.androidapp.receives;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.peltaza.androidapp.controller.GotoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 自定义接收器
 */
public class ALiYunTuiReceive extends MessageReceiver {

    public final static String REC_TAG = "receiver";

    @Override
    public void onNotificationOpened(final Context context, String title, String summary, final String extraMap) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty JSON string, which the check below skips;
        // malformed JSON throws JsonSyntaxException, which is not caught here.
        Map<String, String> extras = gson.fromJson(extraMap, new TypeToken<Map<String, String>>() {
        }.getType());
        if (extras != null) {//EXTRA is jsonString
            String appAcross = extras.get("app_across");
            String appAcrossValue = extras.get("app_across_value");
            // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value both
            // skip navigation.
            if (!TextUtils.isEmpty(appAcross) && !TextUtils.isEmpty(appAcrossValue)) {
                // The receiver's context is no Activity, so the screens it opens start in a new task.
                GotoUtils.hasValueAndKey(appAcross, appAcrossValue, new ContextWrapper(context) {
                    @Override
                    public void startActivity(Intent intent) {
                        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }, null);
            }
        }
    }

    /**
     * Payload messages, notification arrival, removal and the other callbacks below are received
     * but not acted on.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

    }

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }
}
