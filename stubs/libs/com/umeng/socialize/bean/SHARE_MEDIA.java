// 替身：友盟分享 SDK 的 SHARE_MEDIA（Maven 上没有这个库），按本项目的调用方写成，只有调用到的平台。
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
