/*
 * Invoked on the main thread for any 2xx status code.
 */
package com.allara.latte.net.callback;

/**
 * 请求成功回调，参数为服务器返回的原始字符串
 */
public interface ISuccess {
    void onSuccess(String response);
}
