package com.peltaza.androidapp.retrofitAndRxjava.http;

/**
 * 进度条取消时回调
 */

public interface ProgressCancelListener {
    /**
     * Invoked when the progress indicator is cancelled.
     */
    void onCancelProgress();
}
