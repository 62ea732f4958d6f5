/*
 * Lifecycle stages passed, with a PublishSubject of them, to RxHelper.handleResult.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http;

/**
 * 做activity生命周期绑定，不让观察者在activity的生命周期发生变化时候仍然观察数据
 */

public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
