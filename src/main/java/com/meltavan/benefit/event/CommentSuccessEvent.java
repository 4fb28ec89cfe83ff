/*
 * Marker object with no fields; receiving its type is the whole signal.
 */
package com.meltavan.benefit.event;

/**
 * 课程评论发表成功，评论列表收到后从第一页重新加载
 */
public class CommentSuccessEvent {

    public CommentSuccessEvent() {

    }
}
