/*
 * Reads the server reply envelope: errCode 0 means success, and getData returns the data member
 * only in that case. isSuccess also sends the user back to login when the error message reports an
 * expired token. Any parse failure or missing field yields false or null instead of an exception.
 */
package com.peltaza.androidapp.utils.net;

import android.app.Activity;

import com.peltaza.androidapp.activity.LoginActivity;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

import org.json.JSONObject;

public class ResponseUtils {
    private static JSONObject jsonObject;

    public static boolean isSuccess(String json,Activity activity) {
        try {
            jsonObject = new JSONObject(json);
            int errCode = jsonObject.getInt("errCode");
            if (errCode==0){
                return true;
            }else {
                // getString throws when errMsg is absent, which lands in the catch and returns
                // false.
                String errMsg = jsonObject.getString("errMsg");
                // On an expired token it calls LoginActivity.newIntent, finishes the current
                // activity, and then clears the stored login data through LoginOut.
                if(errMsg!=null&&errMsg.contains("token过期")){
                    LoginActivity.newIntent(activity, true);
                    activity.finish();
                    LoginMsgUtils.LoginOut();
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static String getData(String json) {
        try {
            jsonObject = new JSONObject(json);
            int errCode = jsonObject.getInt("errCode");
            if (errCode==0){
                // Android's JSONObject.getString turns a nested object or array into its JSON
                // text, so callers can parse it again.
                return jsonObject.getString("data");
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
