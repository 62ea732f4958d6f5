/*
 * Singleton entry point for issuing a request: toSubscribe applies RxHelper.handleResult for the
 * given lifecycle event and subject, shows the subscriber's progress dialog on subscription, then
 * routes the result through RetrofitCache.load keyed by url and subscribes the subscriber to it.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

/**
 * 网络请求统一类
 */

public class HttpUtil {

    private HttpUtil() {
    }

    /**
     * 获取HttpUtil单例
     *
     * @return 返回HttpUtil
     */
    public static HttpUtil getInstance() {
        return HttpUtil.SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initialises the holder class once, on first access, so getInstance creates the
     * instance lazily without a lock.
     */
    private static class SingletonHolder {
        private static final HttpUtil INSTANCE = new HttpUtil();
    }

    public void toSubscribe(Observable o, final ProgressSubscriber subscriber, String url, ActivityLifeCycleEvent event,
                            PublishSubject<ActivityLifeCycleEvent> subject, boolean showCache, final boolean forceRefresh) {
        // The dialog shows only when the network observable is subscribed; when the cache path
        // answers first, the network is never subscribed and no dialog appears.
        Observable observable = o.compose(RxHelper.handleResult(event, subject)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                subscriber.showProgressDialog(forceRefresh);
            }
        });

        RetrofitCache.load(url, observable, showCache, forceRefresh).subscribe(subscriber);
    }
}
