/*
 * The user's forum replies as data.list. Each entry names the post it belongs to, with the post's
 * page url, plus the reply's author, avatar, text and date. replyByObj nests the replies others
 * made to it, using the same four author and content fields. Avatar paths are relative, so a
 * caller must join them to a base url before loading.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 我的留言（论坛回复）
 */
public class MyLeaveMessageBean {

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
            private String bbsTitle;//帖子标题
            /**
             * Already has a query string, so append further parameters with & rather than ?.
             */
            private String postH5Url;//帖子页面路径，带查询参数
            private String replyUserName;
            private String replyPhoto;//头像相对路径
            private String replyContent;
            private String createDate;
            /**
             * Check for null before iterating, and treat null like an empty list.
             */
            private List<ReplyByObjBean> replyByObj;//别人对这条留言的回复，没有时为 null

            public String getBbsTitle() {
                return bbsTitle;
            }

            public String getPostH5Url() {
                return postH5Url;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getReplyPhoto() {
                return replyPhoto;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getCreateDate() {
                return createDate;
            }

            public List<ReplyByObjBean> getReplyByObj() {
                return replyByObj;
            }

            /**
             * Flat: a reply to a reply is not nested any further, since this type has no list of
             * its own.
             */
            public static class ReplyByObjBean {
                private String replyUserName;
                private String replyPhoto;//头像相对路径
                private String replyContent;
                private String createDate;

                public String getReplyUserName() {
                    return replyUserName;
                }

                public String getReplyPhoto() {
                    return replyPhoto;
                }

                public String getReplyContent() {
                    return replyContent;
                }

                public String getCreateDate() {
                    return createDate;
                }
            }
        }
    }
}
