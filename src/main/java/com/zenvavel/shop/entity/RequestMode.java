/*
 * Describes one network request: a URL, a method that is GET unless changed, a dialog flag that is
 * true by default, a request code and a string parameter map. Both constructors end by putting the
 * current token into the parameters, so each request has a "token" entry from the moment it is
 * built. Two static helpers read and write a separate token string in the private SP_FILE
 * preferences.
 */
package com.zenvavel.shop.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvavel.shop.application.MyApplication;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestMode {

    private static final String SP_FILE = "SP_FILE";
    private static final String KEY = "token";

    private String url;
    private String method = "GET";
    private boolean isShowDialog = true;
    private int requestCode;
    private Map<String, String> params = new HashMap<>();

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }



    public RequestMode(String url, int request) {
        this.url = url;
        this.requestCode = request;
        // Runs last, so the token goes into the params map that has just been set up.
        putToken();
    }

    public RequestMode(String url, Map<String, String> params, int request) {
        this.url = url;
        // The caller's map is kept as it is, without a copy. putToken then adds "token" to it, so
        // the caller's map gains that entry. A null map fails at that put.
        this.params = params;
        this.requestCode = request;

        putToken();
    }

    private void putToken() {

        // A missing token is sent as an empty "token" parameter.
        if (UserInfoUtil.getToken(MyApplication.mApplication) != null) {
            params.put("token",UserInfoUtil.getToken(MyApplication.mApplication));
        } else {
            params.put("token", "");
        }
    }

    public static String getToKen(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored under "token".
        return sp.getString(KEY, "");
    }

    public static void setToKen(Context context, String t) {

        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY, t);
        // commit writes the value before returning.
        editor.commit();
    }


    public void reMoveToken() {
        // KEY is "token", the same name putToken writes, so after this call the request sends no
        // token entry.
        params.remove(KEY);
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // Replacing the map drops the token added at construction unless the new map brings its
        // own.
        this.params = params;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

}
