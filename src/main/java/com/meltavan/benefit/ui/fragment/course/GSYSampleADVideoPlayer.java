/*
 * Extends the list video player used on course detail with a collect button over its top right
 * corner, and exposes that button and the play button so the page can attach its own handlers.
 * Both constructors add the button after the parent constructor has built its views, so the button
 * is drawn above them.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.allara.latte.util.DimenUtil;

/**
 * 课程详情的播放器：列表播放器右上角加一个收藏键
 */
public class GSYSampleADVideoPlayer extends ListGSYVideoPlayer {

    private ImageView collectButton;//收藏键

    public GSYSampleADVideoPlayer(Context context) {
        super(context);
        initCollectButton(context);
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCollectButton(context);
    }

    private void initCollectButton(Context context) {
        collectButton = new ImageView(context);
        collectButton.setBackgroundResource(R.drawable.ic_collect_default);
        // Size and margin are converted from dp, so the 30 dp button is 90 px wide on a screen
        // with density 3.
        int size = DimenUtil.dp2px(context, 30);
        int margin = DimenUtil.dp2px(context, 8);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        params.setMargins(margin, margin, margin, margin);
        addView(collectButton, params);
    }

    public ImageView getCollectButton() {
        return collectButton;
    }

    //播放键
    public View getPlayBtn() {
        return mStartButton;
    }

    /**
     * 带类型的视频条目
     */
    public static class AdVideoModel extends GSYVideoModel {
        /**
         * Only the normal type is named here, and the constructor stores type as given without
         * checking it.
         */
        public static final int TYPE_NORMAL = 0;//正片

        private int type;

        public AdVideoModel(String url, String title, int type) {
            super(url, title);
            this.type = type;
        }
    }
}
