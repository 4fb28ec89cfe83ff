/*
 * Base RxJava observer for DownloadTask streams: the subscription is ignored, errors are printed,
 * and subclasses supply onNext and onComplete.
 */
package com.allara.latte.net.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载观察者：订阅下载任务，每读一段数据收到一次 onNext(任务)，下载完后收到 onComplete
 */
public abstract class DownloadObserver implements Observer<DownloadTask> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    // 下载失败（网络断开、取消下载等）只打印错误
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
