/*
 * Invoked on the main thread when no HTTP response arrived.
 */
package com.allara.latte.net.callback;

/**
 * 网络失败回调（连不上、超时等）
 */
public interface IFailure {
    void onFailure();
}
