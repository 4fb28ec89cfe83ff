package com.allara.latte.net.callback;

/**
 * 网络失败回调，与IFailure相同
 */
public interface FailureCallback extends IFailure {
}
