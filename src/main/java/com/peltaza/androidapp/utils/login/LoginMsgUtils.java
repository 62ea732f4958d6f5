/*
 * Keeps the signed-in account's data in one static LoginData, which is parsed on first use from
 * the JSON string stored in shared preferences under sp_login_data_key. Every getter loads the
 * bean if it is not cached yet, then returns "" or -1 when there is no bean or no loginVo. A
 * separate boolean under sp_isLongin_ley marks whether the user is signed in: LoginSuccess sets
 * it, and LoginOut clears it together with the stored JSON and the cache. Getters reuse the cached
 * bean and do not read preferences again, so code that saves new login JSON should call
 * getLoginBean afterwards.
 */
package com.peltaza.androidapp.utils.login;

import android.text.TextUtils;

import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.bean.login.LoginData;
import com.peltaza.androidapp.utils.GsonUtils;
import com.peltaza.androidapp.utils.SpUtils;

public class LoginMsgUtils {
    /**
     * Null until the first read, and LoginOut sets it back to null so the next getter parses the
     * stored value again.
     */
    private static LoginData loginDataBean;

    /**
     * 获取登陆信息
     */
    public static void getLoginBean() {
        String value = SpUtils.getString(MyApplication.getContext(), "sp_login_data_key");
        // Replaces the cache with whatever the parse gives, so calling this directly refreshes
        // every getter after new login data is saved.
        loginDataBean = GsonUtils.parseJsonWithGson(value, LoginData.class);
    }

    /**
     * 获取用户电话
     */
    public static String getUserTel() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        // Both checks are needed: the stored value may be absent, and a parsed bean may have no
        // loginVo.
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        return loginDataBean.loginVo.opPhone;
    }

    /**
     * 获取用户id(不是电话号码)
     */
    public static long getId() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean == null) {
            // Returns -1 both when nothing is stored and when loginVo is absent, so callers cannot
            // tell these two cases apart.
            return -1;
        }
        if (loginDataBean.loginVo==null){
            return -1;
        }
        return loginDataBean.loginVo.storeId;
    }
    /**
     * 获取用户mchid(不是电话号码)
     */
    public static long getMchId() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean == null) {
            return -1;
        }
        if (loginDataBean.loginVo==null){
            return -1;
        }
        return loginDataBean.loginVo.mchId;
    }

    /**
     * 获取地区id
     */
    public static String getAreaId() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        return loginDataBean.loginVo.storeArea;
    }

    /**
     * 获取用户昵称
     */
    public static String getUserName() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean == null) {
            return "";
        }
        if (loginDataBean.loginVo==null){
            return "";
        }
        return loginDataBean.loginVo.opName;
    }

    /**
     * 注销功能
     */
    public static void LoginOut() {
        // The cache is cleared first so that later getters parse the now-empty stored string
        // instead of returning the old account.
        loginDataBean = null;
        SpUtils.saveBoolean(MyApplication.getContext(), "sp_isLongin_ley", false);
        SpUtils.saveString(MyApplication.getContext(), "sp_login_data_key", "");
    }

    /**
     * 登陆成功
     */
    public static void LoginSuccess() {
        // Only sets the flag; getters see the account only once the caller has saved its JSON
        // under sp_login_data_key.
        SpUtils.saveBoolean(MyApplication.getContext(), "sp_isLongin_ley", true);
    }

    public static boolean isLogin() {
        // Reads only the flag, so it can report true while the stored JSON yields no bean and the
        // getters return defaults.
        return SpUtils.getBoolean(MyApplication.getContext(), "sp_isLongin_ley");
    }

    /**
     * 获取用户的真实的地址信息
     */
    public static String getAddress() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        return loginDataBean.loginVo.storeAddressDetail;
    }

    /**
     * 获取用户的详细地址信息
     */
    public static String getArea() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        // Reads storeAddressDetail, the same field that getAddress returns.
        return loginDataBean.loginVo.storeAddressDetail;
    }

    /**
     * 获取门店联系人
     */
    public static String getMerchantFullName() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        return loginDataBean.loginVo.storeContact;
    }

    /**
     * 获取用户的token
     */
    public static String getToken() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        // Returns "" when loginVo is missing, even though token is read from the outer bean.
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        return loginDataBean.token;
    }
    /**
     * 获取用户的workerId
     */
    public static String getOperator() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        // Concatenating with "" gives the text form of operatorId.
        return  loginDataBean.loginVo.operatorId+"";
    }

    /**
     * 获取门店手机号
     */
    public static String getUserMobile() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean==null||loginDataBean.loginVo==null){
            return "";
        }
        return loginDataBean.loginVo.storeMobile;
    }

    /**
     * 获取门店昵称
     */
    public static String getShopName() {
        if (loginDataBean == null) {
            getLoginBean();
        }
        if (loginDataBean == null||loginDataBean.loginVo==null) {
            return "";
        }
        // Concatenating with "" turns a null storeName into the text "null" rather than "".
        return "" + loginDataBean.loginVo.storeName;
    }

/**
* 获取当前的省市区
*/
public static String getAddressFormal(){
	if (loginDataBean == null) {
		getLoginBean();
	}
	if (loginDataBean == null||loginDataBean.loginVo==null) {
		return "";
	}
	// This check makes a null or empty addressFormal return "" instead of the text "null" that the
	// concatenation below would give.
	if (TextUtils.isEmpty(loginDataBean.loginVo.addressFormal)){
		return "";
	}
	return "" + loginDataBean.loginVo.addressFormal;
}
}
