/*
 * Keeps one WeChat API client and sends OAuth authorization requests that carry a random state
 * value. The holder class creates the instance on the first getInstance call, and the constructor
 * reads an Activity from Latte's configuration, so that must be set first. sendAuthRequest stores
 * its state in a volatile field, so code handling the response on another thread can compare the
 * state it receives with getAuthState. The auth callback is stored here for that code to fetch.
 */
package com.allara.latte.wechat;

import android.app.Activity;

import com.allara.latte.app.ConfigKey;
import com.allara.latte.app.Latte;
import com.allara.latte.wechat.callbacks.AuthCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 微信登录
 */
public class WeChatLogin {
    // 微信AppID
    public static final String APP_ID = (String) Latte.getConfiguration(ConfigKey.WE_CHAT_APP_ID);
    /**
     * Both identifiers are read from configuration when the class loads; the cast fails if a
     * stored value is not a String.
     */
    public static final String APP_SECRET = (String) Latte.getConfiguration(ConfigKey.WE_CHAT_APP_SECRET);
    // 微信Api
    private final IWXAPI wxApi;
    private AuthCallback authCallback = null;
    // 授权请求状态值
    private final SecureRandom random = new SecureRandom();
    /**
     * Volatile, so a value written by sendAuthRequest is visible to a reader on another thread.
     */
    private volatile String authState = null;

    public static WeChatLogin getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final IWXAPI getWxApi() {
        return this.wxApi;
    }

    private WeChatLogin() {
        // 获取微信Api
        final Activity context = (Activity) Latte.getConfiguration(ConfigKey.ACTIVITY);
        // The third argument asks the SDK to check the app signature, and registerApp then
        // registers the app ID with WeChat.
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true); // 注册api
        wxApi.registerApp(APP_ID); // 向微信注册
    }

    /**
     * Returns this for chaining, and each call replaces the earlier callback.
     */
    public WeChatLogin setAuthCallback(AuthCallback callback) {
        this.authCallback = callback;
        return this;
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    // 获取最近一次授权请求的状态值
    public String getAuthState() {
        return authState;
    }

    // 发送授权请求
    public final void sendAuthRequest() {
        final SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        // 130 random bits written in base 32 give at most 26 characters. Each call replaces the
        // previous value, so only the latest request's state matches.
        authState = new BigInteger(130, random).toString(32);
        request.state = authState;
        wxApi.sendReq(request);
    }

    // 静态内部类单例
    private static final class SingletonHolder {
        /**
         * JVM class initialization builds this once, thread-safely, the first time SingletonHolder
         * is touched.
         */
        private static final WeChatLogin INSTANCE = new WeChatLogin();
    }

}
