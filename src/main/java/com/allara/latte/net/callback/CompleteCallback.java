/*
 * Called on the main thread, and only while the request's owner remains alive.
 */
package com.allara.latte.net.callback;

/**
 * 请求结束回调，无论结果如何
 */
public interface CompleteCallback {
    void onComplete();
}
