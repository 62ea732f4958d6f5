/*
 * Common base for the app's screens: it sets the layout, binds the views, and runs the subclass's
 * initListener and then initData only when a network connection is present. Without one it opens
 * NoNetActivity and repeats the same check on the next resume. Lifecycle events are published on
 * lifecycleSubject so requests can be tied to one of them, and analytics are paused and resumed
 * with the screen.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.utils.NetworkUtils;
import com.peltaza.androidapp.utils.login.ShowAnim;
import com.umeng.analytics.MobclickAgent;

import rx.subjects.PublishSubject;

public abstract class BaseActivity extends AppCompatActivity {

    protected boolean isNet;
    protected Context context;
    protected Unbinder unbinder;
    private boolean isNoNet;

    /**
     * Emits CREATE, PAUSE, STOP and DESTROY; subclasses pass it to HttpUtil along with the event
     * that requests should be tied to.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // CREATE is emitted before super.onCreate, so subscribers that attach later in initData
        // never receive it.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must follow setContentView because it looks the views up in that layout; context
        // is then set before check so that initData can use it.
        unbinder = ButterKnife.bind(this);
        context = this;
        check();
    }

    @Override
    public void onResume() {
        super.onResume();
        // retry initialization after returning from the no-network screen
        if (isNoNet) {
            isNoNet = false;
            check();
        }

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ShowAnim.stopAnim();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void initListener();

    protected abstract void initData();



    private void check() {
        if (checkInternet()) {
            initListener();
            initData();
        } else {
            startActivity(new Intent(context, NoNetActivity.class));
            isNoNet = true;
        }
    }

    public boolean checkInternet() {
        return NetworkUtils.isNetworkConnected(MyApplication.getContext());
    }

}
