package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A small replacement for okhttputils' request callback, written for this app. onBefore,
 * inProgress, onError and onResponse run on the main thread; parseNetworkResponse runs on the
 * request's thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    /** progress runs from 0 to 1; total is the length in bytes, or -1 when unknown. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Reads the result out of a successful response. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
