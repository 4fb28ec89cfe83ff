/*
 * Detail of one message: title, content and update date, all strings exposed by getters. The date
 * is returned exactly as received, with no parsing.
 */
package com.meltavan.benefit.model;

/**
 * 消息详情
 */
public class MessageDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String updateDate;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
