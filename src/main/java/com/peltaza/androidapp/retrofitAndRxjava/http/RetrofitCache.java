/*
 * Puts a Hawk store keyed by URL in front of a network observable. Without force, the cached value
 * is emitted if one exists and the network is used only when it does not; with force, the network
 * alone is returned. With isCache set, each network result is written under the URL.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http;

import com.orhanobut.hawk.Hawk;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 封装Hawk缓存操作
 */

public class RetrofitCache {

    public static <T> Observable<T> load(final String url, Observable<T> network, boolean isCache, boolean force) {
        Observable<T> cache = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // The cast is unchecked; a stored value of another type only fails where the
                // subscriber uses it.
                T value = (T) Hawk.get(url);
                if (null != value) {
                    // No onCompleted follows, but takeFirst ends the stream after this item, so
                    // the network is never subscribed.
                    subscriber.onNext(value);
                } else {
                    // Completing empty lets concat move on to the network observable.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (isCache) {
            // 拿到网络数据后本地化，缓存到本地
            network = network.map(new Func1<T, T>() {
                @Override
                public T call(T t) {
                    // The write happens before the subscriber sees the item, and each new result
                    // overwrites the previous entry for this url.
                    Hawk.put(url, t);
                    return t;
                }
            });
        }

        if (force) {
            // 强制获取网络数据
            return network;
        } else {
            // concat subscribes to the network only after the cache completes empty; takeFirst
            // passes the first non-null item, and if none arrives it completes without emitting or
            // failing.
            return Observable.concat(cache, network)
                    .takeFirst(new RetrofitCache.CacheResultFilter<T>());
        }
    }

    /**
     * 过滤无数据的请求
     *
     * @param <T> 泛型
     */
    private static class CacheResultFilter<T> implements Func1<T, Boolean> {

        @Override
        public Boolean call(T t) {
            return t != null;
        }
    }
}
