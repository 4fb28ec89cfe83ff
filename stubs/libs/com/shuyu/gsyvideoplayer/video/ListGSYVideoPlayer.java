// 替身：GSYVideoPlayer 6.x 的 ListGSYVideoPlayer（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 按列表播放的播放器：记着一组视频和当前是第几条。
 */
public class ListGSYVideoPlayer extends GSYVideoPlayer {

    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设一组视频，当前停在 position 那条（未播放）；cacheWithPlay 是边播边缓存，替身不解码也不缓存
     */
    public void setUp(List<? extends GSYVideoModel> url, boolean cacheWithPlay, int position) {
        // This setUp returns nothing, whereas the library's setUp returns a boolean that reports
        // whether setup succeeded.
        mUriList = new ArrayList<>(url);
        mPlayPosition = position;
        GSYVideoModel model = mUriList.get(position);
        mUrl = model.getUrl();
        mTitle = model.getTitle();
        mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }
}
