package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A small replacement for okhttputils' request call, written for this app. execute() calls
 * onBefore at once, runs the request on okhttp's threads, lets the callback read the response
 * there, and hands the result or the failure to the callback on the main thread.
 */
public class RequestCall {

    private static final int ID = 0;

    private final String url;

    public RequestCall(String url) {
        this.url = url;
    }

    public <T> void execute(final Callback<T> callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (final IllegalArgumentException e) {
            // A missing or malformed URL fails like a request that could not be made.
            OkHttpUtils.runOnMain(() -> callback.onError(null, e, ID));
            return;
        }
        callback.onBefore(request, ID);
        OkHttpUtils.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result, ID));
                } catch (final Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(call, e, ID));
                } finally {
                    response.body().close();
                }
            }
        });
    }
}
