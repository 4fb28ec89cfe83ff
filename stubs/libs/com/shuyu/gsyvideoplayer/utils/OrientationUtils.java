// 替身：GSYVideoPlayer 6.x 的 OrientationUtils（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 全屏时的屏幕方向：进全屏转横屏，退出转回竖屏。
 * 允许旋转（setEnable(true)）时横屏随设备在两个横向间转，不允许时固定横屏。
 */
public class OrientationUtils {

    private final Activity mActivity;
    private boolean mEnable = true;
    // 当前是否因全屏转成了横屏
    private boolean mIsLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mIsLand) {
            resolveByClick();
        }
    }

    /**
     * 进全屏时转横屏
     */
    public void resolveByClick() {
        // This always asks for landscape, while GSYVideoPlayer's resolveByClick switches back to
        // portrait when the screen is already landscape.
        mIsLand = true;
        mActivity.setRequestedOrientation(mEnable ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 退出全屏时转回竖屏
     */
    public void backToProtVideo() {
        mIsLand = false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
