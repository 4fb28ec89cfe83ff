// 替身：GSYVideoPlayer 6.x 的 VideoAllCallBack（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器的事件回调。
 */
public interface VideoAllCallBack {

    /**
     * 进入全屏：objects[0] 是标题，objects[1] 是全屏的播放器。
     */
    void onEnterFullscreen(String url, Object... objects);
}
