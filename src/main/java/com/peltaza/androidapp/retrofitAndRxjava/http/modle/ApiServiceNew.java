/*
 * Declares a second group of endpoints, for after-sale requests, brand and three-level
 * classification lists, coupon exchange, and daily sign-in with score history and statistics.
 * Retrofit builds its implementation just as for ApiService, and each call yields an
 * Observable<HttpResult<T>> that sends its request when subscribed. Most methods here are GETs
 * whose arguments go into the URL as @Query parameters, with null Strings left out. Only
 * addAfterSale, exchangeCoupon and switchSignNotify post form fields.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http.modle;

import com.peltaza.androidapp.bean.cassify.BrandByFirst;
import com.peltaza.androidapp.bean.cassify.ClassifyBean;
import com.peltaza.androidapp.bean.customerService.AfterSaleDetail;
import com.peltaza.androidapp.bean.customerService.AlreadyApplyOrder;
import com.peltaza.androidapp.bean.customerService.CanApplyOrder;
import com.peltaza.androidapp.bean.integral.CouponExchangeBean;
import com.peltaza.androidapp.bean.integral.ReceiveStreams;
import com.peltaza.androidapp.bean.integral.SignScore;
import com.peltaza.androidapp.bean.integral.StatisDetail;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiServiceNew {

    /**
     * 提交售后信息
     */
    @POST("v2/app/order/addAfterSale.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> addAfterSale(@Field("orderChildId") int orderChildId,
                                                @Field("afterSaleType") String afterSaleType,
                                                @Field("reason") String reason,
                                                @Field("refundNumber") int refundNumber,
                                                @Field("refundPrice") int refundPrice,
                                                @Field("destoryReason") String destoryReason,
                                                @Field("picurls") String picurls);

    /**
     * 龙头品牌一级分类提取
     */
    @GET("v2/app/bis/classify/brandListByFirst.html")
    Observable<HttpResult<List<BrandByFirst>>> brandListByFirst(@Query("id")int id);

    /**
     * 兑换优惠券
     */
    @POST("v2/app/mer/coupon/exchangeCoupon.html")
    @FormUrlEncoded
    Observable<HttpResult<StatisDetail>> exchangeCoupon(@Field("couponId")int couponId);

    /**
     * 售后详情
     */
    @GET("v2/app/order/afterSaleDetail.html")
    Observable<HttpResult<AfterSaleDetail>> getAfterSaleDetail(@Query("afterSaleId") int afterSaleId);

    /**
     * 申请售后历史订单列表
     */
    @GET("v2/app/order/alreadyApplyOrder.html")
    Observable<HttpResult<AlreadyApplyOrder>> getAlreadyApplyOrder(@Query("page") int page,
                                                                   @Query("limit") int limit,
                                                                   @Query("texe") String texe,
                                                                   @Query("startDate") String startDate,
                                                                   @Query("endDate") String endDate,
                                                                   @Query("resource") String resource,
                                                                   @Query("searchInfo") String searchInfo);

    /**
     * 可申请售后订单列表
     */
    @GET("v2/app/order/canApplyOrder.html")
    Observable<HttpResult<CanApplyOrder>> getCanApplyOrder(@Query("page") int page,
                                                           @Query("limit") int limit,
                                                           @Query("texe") String texe,
                                                           @Query("startDate") String startDate,
                                                           @Query("endDate") String endDate,
                                                           @Query("resource") String resource,
                                                           @Query("searchInfo") String searchInfo);

    /**
     *签到
     */
    @POST("v2/app/mch/score/signScore.html")
    Observable<HttpResult<SignScore>> signScore();

    /**
     * 签到通知签到信息
     */
    @POST("v2/app/mch/score/signNotify.html")
    Observable<HttpResult<String>> signNotify();

    /**
     * 三级分类列表show接口
     */
    @GET("v2/app/bis/classify/list.html")
    Observable<HttpResult<List<ClassifyBean>>> getClassifyList();

    /**
     * 列出兑换优惠券
     */
    @GET("v2/app/mer/coupon/listExchangeCoupons.html")
    Observable<HttpResult<CouponExchangeBean>> getListExchangeCoupons(@Query("page")int page,
                                                                      @Query("limit")int limit);

    /**
     * 判断是否可以申请售后
     */
    @GET("v2/app/order/isCanAfterSale.html")
    Observable<HttpResult<String>> isCanAfterSale(@Query("childId") String childId);

    /**
     * 本周签到信息
     */
    @GET("v2/app/mch/score/signScoreOfWeek.html")
    Observable<HttpResult<SignScore>> signScoreOfWeek();

    /**
     * 查询用户积分流水列表
     */
    @GET("v2/app/mch/score/listReceiveStreams.html")
    Observable<HttpResult<List<ReceiveStreams>>> listReceiveStreams(@Query("page") int page,
                                                                    @Query("limit") int limit);

    /**
     * 用户累积积分统计详情
     */
    @GET("v2/app/mch/score/statisDetail.html")
    Observable<HttpResult<StatisDetail>> statisDetail();

    /**
     * 是否开启签到推送最接口
     */
    @POST("v2/app/mch/score/switchSignNotify.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> switchSignNotify(@Field("notifySwitch") int notifySwitch);

}
