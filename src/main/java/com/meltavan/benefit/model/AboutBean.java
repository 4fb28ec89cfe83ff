/*
 * Wraps a data object holding a picture path and text content. There are no setters, so the
 * getters return null until something outside these methods fills the private fields.
 */
package com.meltavan.benefit.model;

/**
 * 关于我们
 */
public class AboutBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String picPath;//图片路径
        private String content;

        public String getPicPath() {
            return picPath;
        }

        public String getContent() {
            return content;
        }
    }
}
