/*
 * Immutable event that RestClient posts with true on any HTTP 401 response.
 */
package com.allara.latte.event;

/**
 * 登录失效事件，needLogin为true时需要重新登录
 */
public class LoginEvent {

    public final boolean needLogin;

    public LoginEvent(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
