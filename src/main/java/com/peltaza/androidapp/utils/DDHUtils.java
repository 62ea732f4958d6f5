/*
 * Shared app helpers. Two methods send requests through HttpUtil.toSubscribe with a
 * ProgressSubscriber, and two map server codes to display values. checkToken runs against the
 * application context with no lifecycle subject. sendCheckCode passes the caller's
 * lifecycleSubject only when the activity is a BaseActivity.
 */
package com.peltaza.androidapp.utils;

import android.app.Activity;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

/**
 * 备货通公用方法
 */
public class DDHUtils {

    /**
     * 检查 token；失效时 ApiException 会退出登录并打开登录页
     */
    public static void checkToken() {
        // Both callbacks are empty, so nothing here acts on the result of the check.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().checkToken(), new ProgressSubscriber<String>(MyApplication.getContext()) {
            @Override
            protected void _onNext(String s) {
            }

            @Override
            protected void _onError(String message) {
            }
        }, "", ActivityLifeCycleEvent.DESTROY, null, false, false);
    }

    /**
     * 发送验证码，sendType 与 useType 表示用途（2、3 为换绑手机）；结果用提示框告知
     */
    public static void sendCheckCode(String mobile, int sendType, int useType, final Activity activity) {
        // A BaseActivity's lifecycleSubject is passed along with DESTROY; any other Activity
        // passes null instead.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().sendCode(mobile, sendType, useType), new ProgressSubscriber<String>(activity) {
            @Override
            protected void _onNext(String s) {
                // The finishing check keeps the reminder dialog off an activity that is already
                // closing.
                if (!activity.isFinishing()) {
                    ReminderDalog.show(activity, "验证码已发送");
                }
            }

            @Override
            protected void _onError(String message) {
                if (!activity.isFinishing()) {
                    ReminderDalog.show(activity, message);
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY,
                activity instanceof BaseActivity ? ((BaseActivity) activity).lifecycleSubject : null, false, false);
    }

    /**
     * 同 GoodesTypeUtils.getGoogsType
     */
    public static int goodsType(String goodsType) {
        // Pure delegation: for example, "combal" gives 2 and an unknown name gives -1.
        return GoodesTypeUtils.getGoogsType(goodsType);
    }

    /**
     * 贸易类型的前缀：1【一般贸易】，2【跨境保税】，3【海外直邮】，其它为空
     */
    public static String getTexes(int texes) {
        // Any other code, including 0 and negative values, gives an empty prefix, so prepending it
        // leaves the name unchanged.
        switch (texes) {
            case 1:
                return "【一般贸易】";
            case 2:
                return "【跨境保税】";
            case 3:
                return "【海外直邮】";
            default:
                return "";
        }
    }
}
