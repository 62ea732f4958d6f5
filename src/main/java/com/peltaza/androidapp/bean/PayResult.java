/*
 * Takes the payment result map and keeps only its resultStatus entry. Callers compare that code to
 * decide success.
 */
package com.peltaza.androidapp.bean;

import java.util.Map;

/**
 * 支付宝支付结果（payV2 返回的 map：resultStatus、result、memo），9000 为支付成功
 */
public class PayResult {

    private String resultStatus;

    /**
     * A null map leaves resultStatus null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
