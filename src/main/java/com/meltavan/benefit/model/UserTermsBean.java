/*
 * Holds the user terms text and its update time; the time arrives as a millisecond timestamp in
 * string form and must be parsed before it is formatted.
 */
package com.meltavan.benefit.model;

/**
 * 用户条款
 */
public class UserTermsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String updateDate;//毫秒时间戳

        public String getContent() {
            return content;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
