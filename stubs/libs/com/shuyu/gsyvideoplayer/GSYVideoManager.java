// 替身：GSYVideoPlayer 6.x 的 GSYVideoManager（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的播放管理。替身不解码，解码参数只记下。
 */
public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }
}
