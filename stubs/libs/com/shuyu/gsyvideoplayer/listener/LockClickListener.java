// 替身：GSYVideoPlayer 6.x 的 LockClickListener（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * 全屏时点了锁屏键。
 */
public interface LockClickListener {

    /**
     * @param lock 点过之后是否锁着
     */
    void onClick(View view, boolean lock);
}
