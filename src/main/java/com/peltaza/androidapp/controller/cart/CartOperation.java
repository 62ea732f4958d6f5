/*
 * Deletes cart entries on the server and reports the outcome to a ConttrollListener, which callers
 * set before calling delet.
 */
package com.peltaza.androidapp.controller.cart;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;

/**
 *
 * 购物车相关操作，
 */

public class CartOperation {

    public ConttrollListener listener;



    /**
     * Success is reported from onCompleted rather than _onNext, so the reply body is ignored; an
     * error reports false instead. Nothing is reported while no listener is set. The progress
     * subscriber is given the application context, not an activity.
     */
    public void delet(long ids) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteCart(ids),
                new ProgressSubscriber<String>(MyApplication.getContext()) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        if (listener != null)
                            listener.isSuccess(true);
                    }

                    @Override
                    protected void _onNext(String list) {// 请求成功

                    }

                    @Override
                    protected void _onError(String message) {
                        if (listener != null)
                            listener.isSuccess(false);

                    }

                }, "", ActivityLifeCycleEvent.DESTROY, null, false, false);
    }


    public void setListener(ConttrollListener listener) {
        this.listener = listener;
    }

    public interface ConttrollListener {
        void isSuccess(boolean isSuccess);
        void updateCount(boolean isData);
    }

}
