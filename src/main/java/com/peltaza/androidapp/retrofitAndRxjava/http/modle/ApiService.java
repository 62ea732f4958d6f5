/*
 * Declares the client's HTTP endpoints for a merchant storefront: verification codes, registration
 * and login, cart, search and catalogue, product detail, favourites and browsing history, order
 * preparation, submission, payment and tracking, delivery addresses, real-name declarations,
 * messages, coupons, version checks and file download. The interface holds no state. Requests are
 * linked only by values the caller passes between them. For example, orderPrepare,
 * getCanUseActivity and submitOrder all take a goods string, and getCanUseActivity and submitOrder
 * both take a coupon id. Three methods, getWeixinPayData, getAliPayData and submitOffLinePay, post
 * to the same payDo path with payType and order, and the method called decides which bean the
 * reply is parsed into.
 */
package com.peltaza.androidapp.retrofitAndRxjava.http.modle;

import com.peltaza.androidapp.activity.order.CanUseActivity;
import com.peltaza.androidapp.bean.VersionUpdateBean;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.address.CanUseAddressData;
import com.peltaza.androidapp.bean.address.Province;
import com.peltaza.androidapp.bean.address.RealNameData;
import com.peltaza.androidapp.bean.cart.CartData;
import com.peltaza.androidapp.bean.cart.CartRecommedData;
import com.peltaza.androidapp.bean.cassify.Brand;
import com.peltaza.androidapp.bean.cassify.CateData;
import com.peltaza.androidapp.bean.coupon.CanDrawCouponData;
import com.peltaza.androidapp.bean.coupon.CanUseCouponBean;
import com.peltaza.androidapp.bean.coupon.CouponBean;
import com.peltaza.androidapp.bean.login.AdBean;
import com.peltaza.androidapp.bean.login.LoginData;
import com.peltaza.androidapp.bean.login.MyPage;
import com.peltaza.androidapp.bean.message.MsgBean;
import com.peltaza.androidapp.bean.order.AlIPayBean;
import com.peltaza.androidapp.bean.order.ExpressBean;
import com.peltaza.androidapp.bean.order.NormalDetailData;
import com.peltaza.androidapp.bean.order.OffLinePayData;
import com.peltaza.androidapp.bean.order.OrderCount;
import com.peltaza.androidapp.bean.order.OrderData;
import com.peltaza.androidapp.bean.order.OrderPrepareData;
import com.peltaza.androidapp.bean.order.PayBrowseData;
import com.peltaza.androidapp.bean.order.SubmitOrderResultData;
import com.peltaza.androidapp.bean.order.WXPayData;
import com.peltaza.androidapp.bean.productDetial.Browse;
import com.peltaza.androidapp.bean.productDetial.CollectData;
import com.peltaza.androidapp.bean.productDetial.ProductData;
import com.peltaza.androidapp.bean.productDetial.SkuData;
import com.peltaza.androidapp.bean.search.HotBrandData;
import com.peltaza.androidapp.bean.search.HotSearchData;
import com.peltaza.androidapp.bean.search.SearchData;
import com.peltaza.androidapp.bean.seckilling.SeckingAllBean;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * （1）发送验证码,通过sendType 与useType可知验证码用途
     */
    @POST("v2/app/common/sendCode.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> sendCode(@Field("mobile") String mobile,
                                            @Field("sendType") int sendType,
                                            @Field("useType") int useType);

    /**
     * 校验验证码,sendType 与useType同sendCode
     */
    @POST("v2/app/common/checkCode.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> verifyCheckCode(@Field("mobile") String mobile,
                                                   @Field("sendType") int sendType,
                                                   @Field("useType") int useType,
                                                   @Field("code") String code);

    /**
     * （2）门店商户注册
     */

    @POST("v2/app/mch/info/register.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> registerShop(@Field("shopName") String shopName,
                                                @Field("provinceCode") String provinceCode,
                                                @Field("cityCode") String cityCode,
                                                @Field("areaCode") String areaCode,
                                                @Field("addressDetail") String addressDetail,
                                                @Field("contract") String contract,
                                                @Field("tel") String tel,
                                                @Field("front") String front,
                                                @Field("insite") String insite,
                                                @Field("bisiness") String bisiness,
                                                @Field("idcardW") String idcardW,
                                                @Field("idcardB") String idcardB);

    /**
     * 登录
     */
    @POST("v2/app/mch/info/login.html")
    @FormUrlEncoded
    Observable<HttpResult<LoginData>> login(@Field("loginName") String loginName,
                                            @Field("password") String password);


    /**
     * 退出登录
     */
    @GET("v2/app/mch/user/logOutMchStoreUser.html")
    Observable<HttpResult<String>> exitLogin();

    /**
     * 判断token是否有效
     */
    @GET("v2/app/common/checkToken.html")
    Observable<HttpResult<String>> checkToken();

    /**
     * （4）门店用户忘记密码
     */
    @POST("v2/app/mch/user/forgetPassword.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> forgetPassword(@Field("mobile") String mobile,
                                                  @Field("password") String password);


    /**
     * 门店广告
     */
    @GET("v2/app/bis/ad/merchantAdvertisement.html")
    Observable<HttpResult<AdBean>> getAdData();

    /**
     * 忘记密码 修改密码
     */
    @POST("v2/app/mch/user/changePasswd.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> updatePasswrord(@Field("code") String code,
                                                   @Field("password") String password);

    /**
     * (6)获取省市区
     */
    @GET("v2/app/common/provinceCityAreaList.html")
    Observable<HttpResult<List<Province>>> getProvinceCityAreaList();

    /**
     * (7)购物车列表
     */

    @POST("v2/app/mch/shopcar/shopCarList.html")
    @FormUrlEncoded
    Observable<HttpResult<CartData>> getCartList(@Field("area") String area);

    /**
     * (8)购物车数量
     */
    @POST("v2/app/mch/shopcar/shopcarNum.html")
    @FormUrlEncoded
    Observable<HttpResult<Integer>> getCartNum(@Field("tag") String tag);


    /**
     * (9)删除购物车数量
     */
    @POST("v2/app/mch/shopcar/delShopCar.html")
    @FormUrlEncoded
    Observable<HttpResult<CartData>> deleteCart(@Field("id") long id);

    /**
     * (10)推荐产品列表
     */
    @POST("v2/app/goods/goodsScanlist.html")
    @FormUrlEncoded
    Observable<HttpResult<List<CartRecommedData>>> getRecommend(@Field("rows") int rows, @Field("page") int page);


    /**
     * (11/12/商品热搜)
     */

    @GET("v2/app/bis/show/hotsearch/list.html")
    Observable<HttpResult<List<HotSearchData>>> getHotSearch();

    /**
     * (11)商品搜索
     */

    @POST("v2/app/goods/search.html")
    @FormUrlEncoded
    Observable<HttpResult<SearchData>> getSearch(@Field("cateIds") String cateIds,
                                                 @Field("catemIds") String catemIds,
                                                 @Field("brandIds") String brandIds,
                                                 @Field("page") String page,
                                                 @Field("texe") String texe,
                                                 @Field("row") String row,
                                                 @Field("orderby") String orderby,
                                                 @Field("asc") String asc,
                                                 @Field("words") String words,
                                                 @Field("attrs") String attrs,
                                                 @Field("cateThreeIds") String cateThreeIds,
                                                 @Field("goodsIds") String goodsIds);

    /**
     * (12)热门品牌
     */
    @GET("v2/app/goods/brand/hot/list.html")
    Observable<HttpResult<List<HotBrandData>>> getHotBrand();


    /**
     * (13)搜索关键字联想
     */
    @POST("v2/app/goods/searchKey.html")
    @FormUrlEncoded
    Observable<HttpResult<List<String>>> getLenovo(@Field("keyWords") String keyWords);

    /**
     * (14)商品分类列表
     */
    @GET("v2/app/goods/cate/communication.html")
    Observable<HttpResult<List<CateData>>> getCateList();

    /**
     * (15)商品品牌列表
     */
    @GET("v2/app/goods/brand/list.html")
    Observable<HttpResult<List<Brand>>> getBrandList(@Query("cate") int cate);

    /**
     * (16)商品详情
     */
    @POST("v2/app/goods/goodsDetail.html")
    @FormUrlEncoded
    Observable<HttpResult<ProductData>> getGoodsDetail(@Field("goodsValue") long goodsValue,
                                                       @Field("goodsType") String goodsType);

    /**
     * (17)商品规格
     */
    @POST("v2/app/goods/skus.html")
    @FormUrlEncoded
    Observable<HttpResult<SkuData>> getProductSku(@Field("chooseProperty") String chooseProperty,
                                                  @Field("goods") String goods,
                                                  @Field("area") String area,
                                                  @Field("lowest") String lowest);

    /**
     * (18)加入购物车
     */
    @POST("v2/app/mch/shopcar/addShopCar.html")
    @FormUrlEncoded
    Observable<HttpResult<Integer>> addCart(@Field("goodsType") String goodsType,
                                            @Field("goodsValue") String goodsValue,
                                            @Field("goodsId") int goodsId,
                                            @Field("goodsGskuId") String goodsGskuId,
                                            @Field("goodsNumber") int goodsNumber);

    /**
     * (11)收藏
     */
    @POST("v2/app/mch/favorite/add.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> addCollect(@Field("goodsId") long goodsId);

    /**
     * 收藏是否存在
     */
    @POST("v2/app/mch/favorite/exist.html")
    @FormUrlEncoded
    Observable<HttpResult<Boolean>> collectExist(@Field("goodsId") long goodsId);

    /**
     * (12)取消收藏
     */
    @POST("v2/app/mch/favorite/del.html")
    @FormUrlEncoded
    Observable<HttpResult<List<CollectData>>> delCollect(@Field("goodsId") String goodsId);



    /**
     * (13)收藏列表
     */
    @POST("v2/app/mch/favorite/list.html")
    @FormUrlEncoded
    Observable<HttpResult<List<CollectData>>> getCollectList(@Field("page") int page);


    /**
     * (14)商品订单预览
     */
    @POST("v2/app/order/prepare.html")
    @FormUrlEncoded
    Observable<HttpResult<OrderPrepareData>> orderPrepare(@Field("goods") String goods,
                                                          @Field("area") String area);

    /**
     * (15)获取可用地址列表
     */
    @POST("v2/app/mer/address/getCanUseAddress.html")
    @FormUrlEncoded
    Observable<HttpResult<CanUseAddressData>> getCanUseAddressList(@Field("goods") String goods);

    /**
     * (16)可用申报列表
     */
    @POST("v2/app/mch/realname/getCanUseRealNameList.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> getCanUseRealName(@Field("idCard") String idCard);

    /**
     * (17)可用优惠券
     */
    @POST("v2/app/mer/coupon/getCanUseCouponList.html")
    @FormUrlEncoded
    Observable<HttpResult<CanUseCouponBean>> getCanUseCoupon(@Field("area") String area,
                                                             @Field("goodsInfo") String goods);


    /**
     * 可用活动
     */
    @POST("v2/app/bis/activity/getCanUseActivity.html")
    @FormUrlEncoded
    Observable<HttpResult<CanUseActivity>> getCanUseActivity(@Field("area") String area,
                                                             @Field("goods") String goods,
                                                             @Field("couponId") long couponId);

    /**
     * (18)提交订单
     */
    @POST("v2/app/order/add.html")
    @FormUrlEncoded
    Observable<HttpResult<SubmitOrderResultData>> submitOrder(@Field("goods") String goods,
                                                              @Field("addressId") String addressId,
                                                              @Field("declationId") String declationId,
                                                              @Field("activity") String activity,
                                                              @Field("coupon") long couponId);

    /**
     * (19)浏览记录列表
     */
    @POST("v2/app/mch/footprint/list.html")
    @FormUrlEncoded
    Observable<HttpResult<List<Browse>>> getFootprint(@Field("page") int page);

    /**
     * (20)删除浏览记录
     */
    @POST("v2/app/mch/footprint/del.html")
    @FormUrlEncoded
    Observable<HttpResult<List<Browse>>> delBrowse(@Field("goodsId") String goodsId);

    /**
     * Adds a delivery address from five form fields, all Strings, so any passed as null is dropped
     * from the body rather than sent empty. The reply is typed as the same List<Addresses> that
     * getAddressList2 returns. updateAddress sends these five fields plus a primitive id that is
     * always included, but its reply is typed only as a String.
     */
    @POST("v2/app/mer/address/addAddress.html")
    @FormUrlEncoded
    Observable<HttpResult<List<Addresses>>> addNewAddress(@Field("consigee") String consigee,
                                                          @Field("consigeePhone") String consigeePhone,
                                                          @Field("addressDetail") String addressDetail,
                                                          @Field("setDefault") String setDefault,
                                                          @Field("areaCode") String areaCode);



    /**
     * 地址列表
     */
    @GET("v2/app/mer/address/addressList.html")
    Observable<HttpResult<List<Addresses>>> getAddressList2();

    /**
     * (35)设置默认地址
     */
    @POST("v2/app/mer/address/setFault.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> setAddressDefault(@Field("id") Long id);

    /**
     * (36)删除地址
     */
    @POST("v2/app/mer/address/delAddress.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> deleteAddress(@Field("id") Long id);

    /**
     * (37)我的首页用户数据
     */
    @GET("v2/app/mch/user/myPage.html")
    Observable<HttpResult<MyPage>> getMyPage();

    /**
     * (38)通知发货
     */
    @POST("v2/app/order/notifySendGoods.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> remindPost(@Field("orderId") String orderId);

    /**
     * (39)获取全部订单数量
     */
    @GET("v2/app/order/orderCountAll.html")
    Observable<HttpResult<OrderCount>> getOrderCount();


    /**
     * (40)全部订单列表
     */
    @POST("v2/app/order/orderList.html")
    @FormUrlEncoded
    Observable<HttpResult<OrderData>> getOrderList(@Field("page") int page,
                                                   @Field("rows") int rows,
                                                   @Field("texe") String texe,
                                                   @Field("status") String status,
                                                   @Field("orderNo") String orderNo,
                                                   @Field("payTimeStart") String payTimeStart,
                                                   @Field("payTimeEnd") String payTimeEnd,
                                                   @Field("expNo") String expNo,
                                                   @Field("goodsName") String goodsName);

    /**
     * （41）商品订单详情
     */
    @POST("v2/app/order/orderDetail.html")
    @FormUrlEncoded
    Observable<HttpResult<NormalDetailData>> getOrderDetail(@Field("id") long id);


    /**
     * (42)查询物流
     */
    @POST("v2/app/order/express.html")
    @FormUrlEncoded
    Observable<HttpResult<ExpressBean>> getExpressInfo(@Field("expressNo") String expressNo, @Field("expressId") String expressId);

    /**
     * (43)确认收货
     */
    @POST("v2/app/order/receiveAllGoods.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> signFor(@Field("orderId") String orderId);


    /**
     * (44)取消订单
     */
    @POST("v2/app/order/cancelOrder.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> cancelOrder(@Field("orderId") String orderId);

    /***
     * （45）
     微信预下单
     */
    @POST("v2/app/order/payDo.html")
    @FormUrlEncoded
    Observable<HttpResult<WXPayData>> getWeixinPayData(@Field("payType") String payType, @Field("order") long order);


    /**
     * 阿里支付预下单
     */
    @POST("v2/app/order/payDo.html")
    @FormUrlEncoded
    Observable<HttpResult<AlIPayBean>> getAliPayData(@Field("payType") String payType, @Field("order") long order);

    /***
     * （46）查询支付回显
     */
    @POST("v2/app/order/pay.html")
    @FormUrlEncoded
    Observable<HttpResult<PayBrowseData>> getPayBrowse(@Field("orderNo") String orderNo);


    /***
     订阅消息
     */
    @POST("v2/app/notice/system.html")
    @FormUrlEncoded
    Observable<HttpResult<MsgBean>> getSystemMsg(@Field("pageNo") int pageNo);

    /***
     订单消息
     */
    @POST("v2/app/notice/order.html")
    @FormUrlEncoded
    Observable<HttpResult<MsgBean>> getOrderMsg(@Field("pageNo") int pageNo);

    /**
     * 修改地址
     */
    @POST("v2/app/mer/address/updateAddress.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> updateAddress(@Field("id") long id,
                                                 @Field("consigee") String consigee,
                                                 @Field("consigeePhone") String consigeePhone,
                                                 @Field("addressDetail") String addressDetail,
                                                 @Field("setDefault") String setDefault,
                                                 @Field("areaCode") String areaCode);


    /**
     * Sends feedback as two String form fields, type and message; a null for either is omitted
     * from the body rather than sent as an empty value, and the reply is typed as a plain String
     * inside HttpResult.
     */
    @POST("v2/app/common/suggest.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> ideaFeedBack(@Field("type") String type,
                                                @Field("message") String message);


    /***
     * 线下付款
     */

    @POST("v2/app/order/payDo.html")
    @FormUrlEncoded
    Observable<HttpResult<OffLinePayData>> submitOffLinePay(@Field("payType") String payType,
                                                            @Field("order") long order,
                                                            @Field("picurl") String picurl);


    /**
     * 添加申报信息
     */

    @POST("v2/app/mch/realname/add.html")
    @FormUrlEncoded
    Observable<HttpResult<List<RealNameData>>> addRealName(@Field("name") String name,
                                                           @Field("idCard") String idCard,
                                                           @Field("picurlW") String picurlW,
                                                           @Field("picurlB") String picurlB,
                                                           @Field("isDefault") String isDefault);

    /**
     * 实名制列表
     */
    @GET("v2/app/mch/realname/list.html")
    Observable<HttpResult<List<RealNameData>>> getRealNameList();

    /**
     * 删除实名制数据
     */
    @POST("v2/app/mch/realname/del.html")
    @FormUrlEncoded
    Observable<HttpResult<List<RealNameData>>> deleteRealName(@Field("id") long id);

    @POST("v2/app/common/version_andriod.html")
    @FormUrlEncoded
    Observable<HttpResult<VersionUpdateBean>> getUpdateVersion(@Field("x") int x);


    /**
     * 下载文件
     */
    @Streaming
    @POST
    Call<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * 修改绑定手机号
     */
    @POST("v2/app/mch/user/changeLoginAccount.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> updateBundlePhone(@Field("newMobile") String newMobile,
                                                     @Field("code") String code);


    /**
     * 修改实名制数据
     */
    @POST("v2/app/mch/realname/update.html")
    @FormUrlEncoded
    Observable<HttpResult<List<RealNameData>>> updateRealName(@Field("name") String name,
                                                              @Field("idCard") String idCard,
                                                              @Field("picurlW") String picurlW,
                                                              @Field("picurlB") String picurlB,
                                                              @Field("isDefault") String isDefault,
                                                              @Field("id") long id);


    /**
     * 设置默认实名制
     */
    @POST("v2/app/mch/realname/setFault.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> setDefaultRealName(@Field("id") long id);


    /**
     * 优惠券列表
     */
    @POST("v2/app/mer/coupon/getStoreCoupons.html")
    @FormUrlEncoded
    Observable<HttpResult<CouponBean>> getCouponList(@Field("status") int status,
                                                     @Field("pageNum") int pageNum,
                                                     @Field("limit") int limit);

    /**
     * 可领取优惠券列表
     */
    @POST("v2/app/mer/coupon/getCanDrawCoupons.html")

    @FormUrlEncoded
    Observable<HttpResult<List<CanDrawCouponData>>> getCanDrawCoupon(@Field("tag") int tag);

    /**
     * 领取优惠券
     */
    @POST("v2/app/mer/coupon/drawCoupon.html")
    @FormUrlEncoded
    Observable<HttpResult<String>> drawCoupon(@Field("couponId") long id);

    @POST("v2/app/bis/promote/integral/list.html")
    @FormUrlEncoded
    Observable<HttpResult<SeckingAllBean>> getSeckillList(@Field("x") int x);

}
