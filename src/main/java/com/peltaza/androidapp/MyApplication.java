package com.peltaza.androidapp;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/**
 * 应用入口：保存全局 Context，初始化 Hawk（RetrofitCache 的缓存）
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Hawk's default encryption needs Facebook Conceal, which this build leaves out; the cache
        // is stored unencrypted instead.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
    }

    public static Context getContext() {
        return context;
    }
}
