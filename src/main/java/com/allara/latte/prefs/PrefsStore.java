/*
 * Wraps the app's default SharedPreferences with typed accessors for profile JSON, token, phone
 * number, two completion flags and arbitrary boolean or string keys. The preferences instance is
 * fetched once, when the class initializes, so Latte's application context must be available
 * before first use. Writes use apply, which updates the in-memory values at once and saves to disk
 * in the background, so a read right after a set sees the new value.
 */
package com.allara.latte.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.app.Latte;

/**
 * 首选项设置键值对
 */
public final class PrefsStore {

    /**
     * Every key here shares the app's default preferences with putBoolean/putString, so passing
     * these names there overwrites the same entries.
     */
    private static final String PROFILE_KEY = "profile"; // 个人资料
    private static final String TOKEN_KEY="token"; // 令牌
    private static final String PHONE_KEY="phone"; // 手机号码
    private static final String DATA_KEY = "data";   // 数据加载完毕标志
    private static final String DOWN_KEY = "down";   // 下载完毕标志

    // 首选项
    private static final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(Latte.getApplicationContext());

    private static SharedPreferences getPrefs() {
        return prefs;
    }

    // 设置用户个人资料
    public static void setProfile(String value) {
        final SharedPreferences prefs = getPrefs();
        prefs.edit()
                .putString(PROFILE_KEY, value)
                .apply();
    }

    // 获取用户个人资料
    public static String getProfile() {
        final SharedPreferences prefs = getPrefs();
        // The null default lets callers tell a profile that was never saved apart from an empty
        // string.
        return prefs.getString(PROFILE_KEY, null);
    }

    // 设置登录成功后的用户令牌
    public static void setToken(String value) {
        final SharedPreferences prefs = getPrefs();
        prefs.edit()
                .putString(TOKEN_KEY, value)
                .apply();
    }

    // 获取登录成功后的用户令牌
    public static String getToken() {
        final SharedPreferences prefs = getPrefs();
        return prefs.getString(TOKEN_KEY, null);
    }

    // 获取用户手机号码
    public static String getPhone() {
        final SharedPreferences prefs = getPrefs();
        return prefs.getString(PHONE_KEY, null);
    }

    // 设置用户手机号码
    public static void setPhone(String value) {
        final SharedPreferences prefs = getPrefs();
        prefs.edit()
                .putString(PHONE_KEY, value)
                .apply();
    }

    // 获取用户个人资料Bean
    public static JSONObject getProfileBean() {
        final SharedPreferences prefs = getPrefs();
        // When no profile is stored, JSON.parseObject receives null.
        return JSON.parseObject(prefs.getString(PROFILE_KEY, null));
    }

    // 移除用户个人信息
    public static void removeProfile() {
        // Removes only the profile; the token and phone number stay stored.
        final SharedPreferences prefs = getPrefs();
        prefs.edit()
                .remove(PROFILE_KEY)
                .apply();
    }

    // 移除用户令牌
    public static void removeToken() {
        final SharedPreferences prefs = getPrefs();
        prefs.edit()
                .remove(TOKEN_KEY)
                .apply();
    }

    // 清除所有首选项设置
    public static void clearAll() {
        // Wipes every key in the file. Afterwards the data and down flags read false, and keys
        // read through getBooleanOrTrue read true again.
        final SharedPreferences prefs = getPrefs();
        prefs.edit()
                .clear()
                .apply();
    }

    // 存入布尔值设置
    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    // 获取布尔值设置
    public static boolean getBoolean(String key) {
        // Returns false for a missing key, but throws ClassCastException if the same key holds a
        // non-boolean, for example a value written by putString.
        return getPrefs().getBoolean(key, false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // 设置数据是否加载完毕
    public static void setDataLoaded(boolean loaded) {
        getPrefs().edit()
                .putBoolean(PrefsStore.DATA_KEY, loaded)
                .apply();
    }

    // 判断数据是否加载完毕
    public static boolean isDataLoaded() {
        // Reads false until setDataLoaded(true) runs, and again after clearAll.
        return getPrefs().getBoolean(PrefsStore.DATA_KEY, false);
    }

    // 设置下载完毕标志
    public static void setDownloaded(boolean down) {
        getPrefs().edit()
                .putBoolean(PrefsStore.DOWN_KEY, down)
                .apply();
    }

    // 是否下载完毕
    public static boolean isDownloaded() {
        return getPrefs().getBoolean(PrefsStore.DOWN_KEY, false);
    }

    // 获取布尔值设置，默认为true
    public static boolean getBooleanOrTrue(String key) {
        // Defaults to true, so an unwritten key gives the opposite answer from getBoolean.
        return getPrefs().getBoolean(key, true);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////

    // 存入String值设置
    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    // 获取String值设置
    public static String getString(String key) {
        // Defaults to an empty string, unlike getProfile and getToken, so a missing key and a
        // stored empty string look the same here.
        return getPrefs().getString(key, "");
    }
}
