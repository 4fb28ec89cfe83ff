/*
 * Field-free event; only its class identifies the message.
 */
package com.meltavan.benefit.event;

/**
 * 视频下载完成，已下载列表收到后重新加载
 */
public class DownloadCompleteEvent {

    public DownloadCompleteEvent() {

    }
}
