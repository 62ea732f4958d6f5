package com.peltaza.androidapp;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.peltaza.androidapp.common.Const;
import com.peltaza.androidapp.utils.LogUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * 应用入口：保存全局 Context，初始化 Hawk（RetrofitCache 的缓存）、阿里云推送和七鱼客服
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
        // Push and chat start here, before MainActivity binds the push account or opens a chat.
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtils.logE("register onFailed" + s + " s1 " + s1);
            }
        });
        Unicorn.init(this, Const.QIYU_KEY, new YSFOptions(), null);
    }

    public static Context getContext() {
        return context;
    }
}
