package com.allara.latte.wechat.callbacks;

// 微信授权结果回调
public interface AuthCallback {
}
