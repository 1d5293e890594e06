/*
 * Keeps the logged-in user's fields in SharedPreferences, each in its own preferences file under
 * its own key, through savePreference and getPreference. saveUserInfo writes the fields from a
 * login reply. The getters read single fields back and give "" for anything not saved, and
 * clearUserInfo empties the user files on logout. Writes use commit, so each has reached disk
 * before the call returns.
 */
package com.zenvavel.shop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvavel.shop.entity.LoginEntity;
import com.zenvavel.shop.entity.Preferences;

/**
 * 用户信息的本地保存（SharedPreferences，文件名为 *_TYPE，键为 *_KEY）
 */
public class UserInfoUtil {

    /**
     * 保存一项
     */
    public static void savePreference(Context context, String type, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        // commit writes synchronously, so saveUserInfo makes one blocking disk write for each
        // field it saves.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 读取一项，没有时返回""
     */
    public static String getPreference(Context context, String type, String key) {
        SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 登录、修改昵称后保存用户信息；返回里没有的项保留原值（不会把已有的token清空）
     */
    public static void saveUserInfo(Context context, LoginEntity loginEntity) {
        // A null reply or a null returnData changes nothing that is stored.
        if (loginEntity == null || loginEntity.getReturnData() == null) {
            return;
        }
        LoginEntity.ReturnDataBean data = loginEntity.getReturnData();
        saveIfNotEmpty(context, Preferences.TOKEN_TYPE, Preferences.TOKEN_KEY, data.getToken());
        // An id of 0 is taken as absent and leaves any saved id as it is. A non-zero id such as 37
        // is stored as the string "37".
        if (data.getId() != 0) {
            savePreference(context, Preferences.ID_TYPE, Preferences.ID_KEY, "" + data.getId());
        }
        saveIfNotEmpty(context, Preferences.NAME_TYPE, Preferences.NAME_KEY, data.getName());
        saveIfNotEmpty(context, Preferences.MOBILE_TYPE, Preferences.MOBILE_KEY, data.getMobile());
        saveIfNotEmpty(context, Preferences.ICON_TYPE, Preferences.ICON_KEY, data.getHeadImage());
        saveIfNotEmpty(context, Preferences.YAOQINGNUM_TYPE, Preferences.YAOQING_KEY, data.getInviteNum());
    }

    private static void saveIfNotEmpty(Context context, String type, String key, String value) {
        // Null and "" are skipped alike; any other value is written, even one that is only
        // whitespace.
        if (value != null && !"".equals(value)) {
            savePreference(context, type, key, value);
        }
    }

    /**
     * 退出登录
     */
    public static void clearUserInfo(Context context) {
        // Empties all six user files. The detail flag read by getDetail lives in its own file and
        // is left as it is.
        clear(context, Preferences.TOKEN_TYPE);
        clear(context, Preferences.ID_TYPE);
        clear(context, Preferences.NAME_TYPE);
        clear(context, Preferences.MOBILE_TYPE);
        clear(context, Preferences.ICON_TYPE);
        clear(context, Preferences.YAOQINGNUM_TYPE);
    }

    private static void clear(Context context, String type) {
        // clear drops every key in that file, not only the user key.
        context.getSharedPreferences(type, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 未登录时返回""
     */
    public static String getToken(Context context) {
        // Sent as the token parameter of the order requests, so after logout those requests go out
        // with an empty token.
        return getPreference(context, Preferences.TOKEN_TYPE, Preferences.TOKEN_KEY);
    }

    public static String getUserId(Context context) {
        return getPreference(context, Preferences.ID_TYPE, Preferences.ID_KEY);
    }

    /**
     * 头像地址（登录时保存，上传头像后 SettingActivity 更新）
     */
    public static String getHeadUrl(Context context) {
        return getPreference(context, Preferences.ICON_TYPE, Preferences.ICON_KEY);
    }

    public static String getName(Context context) {
        return getPreference(context, Preferences.NAME_TYPE, Preferences.NAME_KEY);
    }

    public static String getMobile(Context context) {
        return getPreference(context, Preferences.MOBILE_TYPE, Preferences.MOBILE_KEY);
    }

    public static String getInviteNum(Context context) {
        return getPreference(context, Preferences.YAOQINGNUM_TYPE, Preferences.YAOQING_KEY);
    }

    /**
     * 详情页标记（MainActivity、DetailActivity 写入）
     */
    public static String getDetail(Context context) {
        return getPreference(context, Preferences.DETAIL_TYPE, Preferences.DETAIL_KEY);
    }
}
