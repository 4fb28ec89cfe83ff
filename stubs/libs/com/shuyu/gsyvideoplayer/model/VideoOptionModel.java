// 替身：GSYVideoPlayer 6.x 的 VideoOptionModel（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.model;

/**
 * 一条解码器参数：类别、名字、值。
 */
public class VideoOptionModel {

    private final int category;
    private final String name;
    private final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
