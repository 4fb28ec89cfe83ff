// 替身：GSYVideoPlayer 6.x 的 GSYVideoOptionBuilder（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.shuyu.gsyvideoplayer.builder;

/**
 * 播放器配置的构建器。本项目只拿它作 getGSYVideoOptionBuilder() 的返回类型（返回 null），没有调用到的成员。
 */
public class GSYVideoOptionBuilder {
}
