/*
 * Holds the extra fields of a custom push notification: a push type number, a title and a content
 * string. The receiver builds it from the notification's JSON extra and reads only the push type.
 */
package com.meltavan.benefit.jpush;

/**
 * 自定义通知栏 附加字段
 */

public class NotificationExtra {

    /**
     * 推送类型
     */
    private int pushType;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;

    /**
     * Gson leaves this at 0 when the JSON extra has no pushType key.
     */
    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
