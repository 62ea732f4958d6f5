/*
 * Builds a transformer that unwraps HttpResult responses into their data. The request is
 * subscribed on the io scheduler and results are observed on the main thread. errCode 0 emits
 * data, and any other code becomes an ApiException carrying errMsg. When a lifecycle subject is
 * given, the stream is cut off at the first matching event.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http;

import com.peltaza.androidapp.retrofitAndRxjava.http.modle.HttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 对返回结果统一处理：请求在io线程，结果在主线程；在指定的生命周期事件时停止
 */
public class RxHelper {

    /**
     * errCode 为0时发出 data，否则发出带 errMsg 的 ApiException。subject 为 null 时不绑定生命周期。
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult(final ActivityLifeCycleEvent event,
                                                                          final PublishSubject<ActivityLifeCycleEvent> subject) {
        return new Observable.Transformer<HttpResult<T>, T>() {
            // Applied with compose on each request's Observable, so every call site shares the
            // same threading and error mapping.
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                // The result is unwrapped on the main thread, so ApiException's logout and login
                // screen run there too.
                Observable<T> result = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(HttpResult<T> httpResult) {
                                // With errCode 0, data is emitted as it is, even when null.
                                if (httpResult.errCode == 0) {
                                    return Observable.just(httpResult.data);
                                }
                                // Any nonzero code, for example 1, reaches the subscriber's
                                // onError with errMsg as the exception message.
                                return Observable.error(new ApiException(httpResult.errMsg));
                            }
                        });
                // Without a subject, the request runs until it completes or fails.
                if (subject == null) {
                    return result;
                }
                // takeUntil completes the stream when the matching event arrives, so the
                // subscriber gets onCompleted, not onError. Because a PublishSubject does not
                // replay, an event sent before subscribing is missed.
                return result.takeUntil(subject.takeFirst(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent lifeCycleEvent) {
                        // Only the first event equal to the requested one ends the request. Other
                        // lifecycle events pass by.
                        return lifeCycleEvent.equals(event);
                    }
                }));
            }
        };
    }
}
