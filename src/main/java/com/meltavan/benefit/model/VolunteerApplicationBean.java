/*
 * Holds the title, body text and picture path for the volunteer application or cooperation channel
 * introduction, parsed from a BaseModel-style reply.
 */
package com.meltavan.benefit.model;

/**
 * 志愿者申请/合作通道介绍
 */
public class VolunteerApplicationBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String picPath;//图片路径

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicPath() {
            return picPath;
        }
    }
}
