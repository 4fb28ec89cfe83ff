/*
 * Forwards each onNext task to onProgress. Subclasses that override onProgress must call super to
 * keep entity updated.
 */
package com.allara.latte.net.download;

/**
 * 下载回调：把每次收到的任务当作进度交给 onProgress，entity 记着最近一次的任务
 */
public abstract class DownloadCallback extends DownloadObserver {

    // 正在下载的任务，收到第一次进度前为null
    protected DownloadTask entity;

    @Override
    public void onNext(DownloadTask task) {
        onProgress(task);
    }

    // 下载进度
    public void onProgress(DownloadTask task) {
        entity = task;
    }
}
