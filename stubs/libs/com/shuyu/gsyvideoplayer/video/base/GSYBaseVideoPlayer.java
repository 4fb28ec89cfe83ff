// 替身：GSYVideoPlayer 6.x 的 GSYBaseVideoPlayer（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 播放器的底层：记着视频地址、标题和回调，管全屏。
 * 全屏是把播放器自己从原位置取下，铺满页面的内容区；退出时放回原位置。不解码。
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    protected String mUrl = "";
    protected String mTitle = "";
    protected VideoAllCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;
    // 以下几项替身没有对应的动作（无旋转动画、无释放），只记下
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;

    // 全屏前的父布局、位置和布局参数
    private ViewGroup mSmallParent;
    private int mSmallIndex;
    private ViewGroup.LayoutParams mSmallParams;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 全屏键
     */
    public abstract View getFullscreenButton();

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * 进全屏：从原位置取下，加到页面内容区的最上层并铺满，然后回调 onEnterFullscreen(地址, 标题, 自己)。
     */
    public void startWindowFullscreen(Activity activity) {
        if (mIfCurrentIsFullscreen) {
            return;
        }
        // The stub moves this same view into the content area, whereas the library's
        // startWindowFullscreen builds a second player in the window and returns that new one.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mSmallParent = (ViewGroup) getParent();
        mSmallIndex = mSmallParent.indexOfChild(this);
        mSmallParams = getLayoutParams();
        mSmallParent.removeView(this);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        onFullscreenChanged();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        }
    }

    /**
     * 退出全屏：放回原来的父布局和位置
     */
    public void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        mSmallParent.addView(this, mSmallIndex, mSmallParams);
        mIfCurrentIsFullscreen = false;
        onFullscreenChanged();
    }

    /**
     * 全屏状态变了，子类据此调整控件
     */
    protected void onFullscreenChanged() {
    }
}
