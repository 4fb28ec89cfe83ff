/*
 * RestClient passes any non-2xx status, with the raw response body as msg.
 */
package com.allara.latte.net.callback;

/**
 * HTTP错误回调，code为HTTP状态码
 */
public interface IError {
    void onError(int code, String msg);
}
