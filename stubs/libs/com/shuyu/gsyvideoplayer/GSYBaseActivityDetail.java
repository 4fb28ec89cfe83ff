// 替身：GSYVideoPlayer 6.x 的 GSYBaseActivityDetail（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 带一个播放器的详情页。全屏键进全屏（转横屏），全屏时再点全屏键或按返回键退出。
 */
public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends AppCompatActivity
        implements VideoAllCallBack {

    // 屏幕方向辅助，initVideo 里建
    protected OrientationUtils orientationUtils;

    /**
     * 建方向辅助（默认不旋转），全屏键点后 showFull() 再 clickForFullScreen()
     */
    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        // Rotation stays off here because nothing calls getDetailOrientationRotateAuto(); in
        // GSYVideoPlayer, onPrepared turns rotation back on from that value.
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFull();
                    clickForFullScreen();
                }
            });
        }
    }

    /**
     * 进全屏；已在全屏时退出
     */
    public void showFull() {
        T player = getGSYVideoPlayer();
        if (player.isIfCurrentIsFullscreen()) {
            backFromFull();
            return;
        }
        if (orientationUtils != null) {
            orientationUtils.resolveByClick();
        }
        player.startWindowFullscreen(this);
    }

    private void backFromFull() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        getGSYVideoPlayer().clearFullscreenLayout();
    }

    @Override
    public void onBackPressed() {
        // 全屏时返回键先退出全屏
        if (getGSYVideoPlayer() != null && getGSYVideoPlayer().isIfCurrentIsFullscreen()) {
            backFromFull();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    /**
     * 页面上的播放器
     */
    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /**
     * 全屏键点过之后调（showFull() 之后）
     */
    public abstract void clickForFullScreen();

    /**
     * 详情页是否自动旋转
     */
    public abstract boolean getDetailOrientationRotateAuto();
}
