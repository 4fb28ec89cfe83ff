/*
 * Shares a web page to one social platform through the Umeng share SDK. share wraps the address,
 * title, description and thumbnail in a UMWeb and hands it to a ShareAction bound to the calling
 * activity, and the outcome reaches the caller only through its listener. The holder class creates
 * the single instance lazily on the first getInstance call, and the instance keeps no state.
 */
package com.meltavan.benefit.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享管理：把网页分享到指定平台，结果交给调用方的监听
 */
public class ShareManager {

    private static final class SingletonHolder {
        private static final ShareManager INSTANCE = new ShareManager();
    }

    public static ShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ShareManager() {}

    /**
     * @param url 分享地址
     * @param title 分享标题
     * @param content 内容
     * @param image 缩略图
     * @param listener 分享结果
     */
    public void share(Activity activity, SHARE_MEDIA platform, String url, String title, String content, UMImage image, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(image);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }
}
