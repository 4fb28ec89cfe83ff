package com.allara.latte.net.callback;

/**
 * 请求成功回调，与ISuccess相同
 */
public interface SuccessCallback extends ISuccess {
}
