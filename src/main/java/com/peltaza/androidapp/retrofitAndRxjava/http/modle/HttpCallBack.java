/*
 * Listener that receives progress as a running amount against a total.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http.modle;

public interface HttpCallBack {
    void onLoading(long total, long progress);
}
