package com.allara.latte.net.callback;

/**
 * HTTP错误回调，与IError相同
 */
public interface ErrorCallback extends IError {
}
