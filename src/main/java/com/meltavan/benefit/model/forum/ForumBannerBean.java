/*
 * Holds the forum section header images: status 1 means success, msg carries the server's message,
 * and data is a list that holds only image paths.
 */
package com.meltavan.benefit.model.forum;

import java.util.List;

/**
 * 论坛版块头图
 */
public class ForumBannerBean {

    private int status;//status==1，成功
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classifyAffixurl;//图片路径

        public String getClassifyAffixurl() {
            return classifyAffixurl;
        }
    }
}
