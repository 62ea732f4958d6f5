package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the Alipay SDK's PayTask, written for this app. The payment service is not
 * reached from this build, so every payment answers unpaid (resultStatus 4000, not 9000).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns the result map the app reads: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "The Alipay payment service is not available on this device.");
        return result;
    }
}
