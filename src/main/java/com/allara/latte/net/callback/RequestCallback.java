/*
 * Invoked on the calling thread after any loader dialog appears and before the call is queued.
 */
package com.allara.latte.net.callback;

/**
 * 请求发出前回调
 */
public interface RequestCallback {
    void onRequest();
}
