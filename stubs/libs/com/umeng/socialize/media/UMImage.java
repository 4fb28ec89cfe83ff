// 替身：友盟分享 SDK 的 UMImage（Maven 上没有这个库），按本项目的调用方写成：记下图片来源。
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    // 资源id或图片地址
    private final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }
}
