// 替身：友盟分享 SDK 的 UMShareAPI（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
// 这里没有任何第三方应用可用：取资料时告诉监听者应用没有安装，从不假装成功。
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    // 没有发出去的授权或分享，回来的结果无人等待
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // 获取用户资料：没有平台应用，报错给监听者（action 2 为获取资料）
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, 2, new Throwable("没有安装应用：" + platform));
    }
}
