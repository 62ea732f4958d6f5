/*
 * Lazily builds and caches two Retrofit services, ApiService and ApiServiceNew, over identically
 * configured OkHttp clients: a 7-second connect timeout, Gson conversion, an RxJava call adapter
 * and the same base URL. Each client's interceptor rewrites every outgoing URL to append query
 * parameters: device and app details always, plus store id, token, merchant id and operator when a
 * user is logged in. Login state is read per request, not when the client is built, so logging in
 * or out changes later requests without rebuilding a service.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http;

import android.os.Build;

import com.peltaza.androidapp.retrofitAndRxjava.http.modle.ApiService;
import com.peltaza.androidapp.retrofitAndRxjava.http.modle.ApiServiceNew;
import com.peltaza.androidapp.utils.SystemUtils;
import com.peltaza.androidapp.utils.UrlUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

public class Api {

    /**
     * 7 * 1000 = 7 000 ms, applied only to connecting; read and write timeouts keep OkHttp's
     * defaults.
     */
    private static final int DEFAULT_TIMEOUT = 7 * 1000;
    /**
     * Each stays null until its getter's first call, then that instance is returned on every later
     * call.
     */
    private static ApiService SERVICE;
    private static ApiServiceNew SERVICE_NEW;

    public static ApiService getDefault() {
        if (SERVICE == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // This local shadows the outer OkHttpClient.Builder name; inside the
                    // interceptor, builder means the URL builder.
                    HttpUrl.Builder builder;

                    // e.g. ".../list?page=1" leaves as ".../list?page=1&storeId=…&token=…&mchId=…"
                    // followed by the device fields. addQueryParameter appends rather than
                    // replaces, so a request that already carries one of these names ends up with
                    // the name twice.
                    if (LoginMsgUtils.isLogin()) {
                        builder = request.url().newBuilder()
                                .addQueryParameter("storeId", LoginMsgUtils.getId() + "")
                                .addQueryParameter("token", LoginMsgUtils.getToken())
                                .addQueryParameter("mchId", LoginMsgUtils.getMchId() + "")
                                .addQueryParameter("operator", LoginMsgUtils.getOperator())
                                .addQueryParameter("f_dev_brand", Build.MODEL)
                                .addQueryParameter("ip", SystemUtils.getPsdnIp())
                                .addQueryParameter("f_channel", "android")
                                .addQueryParameter("f_dev_system_no", Build.VERSION.RELEASE)
                                .addQueryParameter("f_dev_no", SystemUtils.getSerialNumber())
                                .addQueryParameter("f_app_version", SystemUtils.getVersionName());
                    } else {
                        // Logged out, only the six device and app fields are added, with no
                        // identity fields.
                        builder = request.url().newBuilder()
                                .addQueryParameter("ip", SystemUtils.getPsdnIp())
                                .addQueryParameter("f_dev_brand", Build.MODEL)
                                .addQueryParameter("f_channel", "android")
                                .addQueryParameter("f_dev_system_no", Build.VERSION.RELEASE)
                                .addQueryParameter("f_dev_no", SystemUtils.getSerialNumber())
                                .addQueryParameter("f_app_version", SystemUtils.getVersionName());
                    }
                    HttpUrl httpUrl = builder.build();

                    // newBuilder keeps the original method, body and headers; only the URL
                    // changes.
                    Request newRequest = request.newBuilder()
                            .method(request.method(), request.body())
                            .url(httpUrl)
                            .build();
                    return chain.proceed(newRequest);
                }
            });
            // Here builder is the OkHttpClient.Builder again, since the interceptor's local is out
            // of scope.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(UrlUtils.BASEURL_V3_SHORT)
                    .build();
            SERVICE = retrofit.create(ApiService.class);
        }
        return SERVICE;
    }

    /**
     * Repeats getDefault's client setup line for line and differs only in the service interface,
     * so a change to the added parameters or the timeout must be made in both methods.
     */
    public static ApiServiceNew getNewService() {

        if (SERVICE_NEW == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl.Builder builder;
                    if (LoginMsgUtils.isLogin()) {
                        builder = request.url().newBuilder()
                                .addQueryParameter("storeId", LoginMsgUtils.getId() + "")
                                .addQueryParameter("token", LoginMsgUtils.getToken())
                                .addQueryParameter("mchId", LoginMsgUtils.getMchId() + "")
                                .addQueryParameter("operator", LoginMsgUtils.getOperator())
                                .addQueryParameter("f_dev_brand", Build.MODEL)
                                .addQueryParameter("ip", SystemUtils.getPsdnIp())
                                .addQueryParameter("f_channel", "android")
                                .addQueryParameter("f_dev_system_no", Build.VERSION.RELEASE)
                                .addQueryParameter("f_dev_no", SystemUtils.getSerialNumber())
                                .addQueryParameter("f_app_version", SystemUtils.getVersionName());
                    } else {
                        builder = request.url().newBuilder()
                                .addQueryParameter("ip", SystemUtils.getPsdnIp())
                                .addQueryParameter("f_dev_brand", Build.MODEL)
                                .addQueryParameter("f_channel", "android")
                                .addQueryParameter("f_dev_system_no", Build.VERSION.RELEASE)
                                .addQueryParameter("f_dev_no", SystemUtils.getSerialNumber())
                                .addQueryParameter("f_app_version", SystemUtils.getVersionName());
                    }
                    HttpUrl httpUrl = builder.build();
                    Request newRequest = request.newBuilder()
                            .method(request.method(), request.body())
                            .url(httpUrl)
                            .build();
                    return chain.proceed(newRequest);
                }
            });
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(UrlUtils.BASEURL_V3_SHORT)
                    .build();
            SERVICE_NEW = retrofit.create(ApiServiceNew.class);


        }
        return SERVICE_NEW;
    }
}
