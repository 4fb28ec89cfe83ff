/*
 * The user's own forum posts as data.list: each has id, title, date, page url, abstract, reply
 * count and the author's avatar. replySum is a string, so parse it before doing any arithmetic.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 我的帖子
 */
public class MyPostBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String infoId;//帖子id
            private String title;
            private String createDate;
            private String postH5Url;//帖子页面路径
            /**
             * Named abstracts because abstract is a Java keyword.
             */
            private String abstracts;//摘要
            private String replySum;//回复数
            /**
             * Can be either form, so check for a scheme prefix before deciding whether to prepend
             * a base url.
             */
            private String userPhoto;//头像，完整地址或相对路径

            public String getInfoId() {
                return infoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getPostH5Url() {
                return postH5Url;
            }

            public String getAbstracts() {
                return abstracts;
            }

            public String getReplySum() {
                return replySum;
            }

            public String getUserPhoto() {
                return userPhoto;
            }
        }
    }
}
