// 替身：GSYVideoPlayer 6.x 的 GSYVideoPlayer（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * 带控件的播放器：封面、标题、返回键、播放键、全屏键，全屏时还有锁屏键。
 * 不解码：点播放键或点画面只在“播放中”和“暂停”之间切换状态，播放键的字随之变。
 */
public class GSYVideoPlayer extends GSYBaseVideoPlayer {

    // 播放状态
    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;

    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected TextView mBackButton;
    protected TextView mStartButton;
    protected TextView mFullscreenButton;
    protected TextView mLockScreen;

    protected LockClickListener mLockClickListener;
    // 替身没有手势调音量、亮度、进度，只记下
    protected boolean mIsTouchWiget = true;
    // 全屏时是否给锁屏键
    protected boolean mNeedLockFull;
    // 是否锁着：锁着时播放键、全屏键和点画面都不起作用
    protected boolean mLockCurScreen;
    // 进全屏前返回键的可见性，退出时还原
    private int mBackVisibility = VISIBLE;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Controls are plain text labels built in code, so getBackButton and getFullscreenButton
        // return TextView, while the library inflates a layout and returns ImageView for both.
        mBackButton = newControl(context, "返回", Gravity.TOP | Gravity.LEFT);
        mTitleTextView = newControl(context, "", Gravity.TOP | Gravity.LEFT);
        ((LayoutParams) mTitleTextView.getLayoutParams()).leftMargin = dp(56);
        mStartButton = newControl(context, "播放", Gravity.CENTER);
        mFullscreenButton = newControl(context, "全屏", Gravity.BOTTOM | Gravity.RIGHT);
        mLockScreen = newControl(context, "锁定", Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mLockScreen.setVisibility(GONE);

        OnClickListener startListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        };
        mStartButton.setOnClickListener(startListener);
        // 点画面同点播放键
        setOnClickListener(startListener);
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLockCurScreen(!mLockCurScreen);
            }
        });
    }

    private TextView newControl(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * 播放键：没有地址或锁着时不动，否则在播放中和暂停之间切换
     */
    protected void clickStartIcon() {
        if (mLockCurScreen || TextUtils.isEmpty(mUrl)) {
            return;
        }
        setStateAndUi(mCurrentState == CURRENT_STATE_PLAYING ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mStartButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    private void setLockCurScreen(boolean lock) {
        mLockCurScreen = lock;
        mLockScreen.setText(lock ? "解锁" : "锁定");
        mStartButton.setEnabled(!lock);
        mFullscreenButton.setEnabled(!lock);
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, lock);
        }
    }

    @Override
    protected void onFullscreenChanged() {
        if (mIfCurrentIsFullscreen) {
            mBackVisibility = mBackButton.getVisibility();
            mLockScreen.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        } else {
            mBackButton.setVisibility(mBackVisibility);
            mLockScreen.setVisibility(GONE);
            // 退出全屏时解锁
            if (mLockCurScreen) {
                setLockCurScreen(false);
            }
        }
    }

    /**
     * 封面：放在画面底层，铺满
     */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getBackButton() {
        return mBackButton;
    }

    @Override
    public TextView getFullscreenButton() {
        return mFullscreenButton;
    }
}
