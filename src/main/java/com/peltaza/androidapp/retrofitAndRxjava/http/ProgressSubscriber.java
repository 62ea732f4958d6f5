package com.peltaza.androidapp.retrofitAndRxjava.http;

import android.content.Context;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.utils.login.ShowAnim;

import java.io.IOException;

import rx.Subscriber;

/**
 * 请求的订阅者：按需显示加载框，结束时关闭；成功交给 _onNext，失败把提示文字交给 _onError
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {

    private Context context;
    private boolean showing;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    /**
     * HttpUtil passes its forceRefresh flag here; only true shows the loading dialog, which needs
     * an Activity context.
     */
    public void showProgressDialog(boolean show) {
        if (show) {
            showing = true;
            ShowAnim.startAnim(context);
        }
    }

    /**
     * Only the subscriber that showed the dialog closes it.
     */
    private void dismissProgressDialog() {
        if (showing) {
            showing = false;
            ShowAnim.stopAnim();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    /**
     * Network failures (no connection, timeout, unknown host) become the no-connection text; any
     * other error, such as an ApiException, gives its own message.
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        if (e instanceof IOException) {
            _onError(MyApplication.getContext().getString(R.string.exception_message_no_connection));
        } else {
            _onError(e.getMessage());
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
