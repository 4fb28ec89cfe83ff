/*
 * Holds one page of forum posts. data.count is the total over all pages and data.list holds the
 * posts on this page, each with its page address, section number, summary, read count, author and
 * cover. Unlike the other forum beans, it declares no status field of its own.
 */
package com.meltavan.benefit.model.forum;

import java.util.List;

/**
 * 论坛帖子列表（分页）
 */
public class RecommendBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;//总条数
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String infoId;//帖子id
            private String title;
            /**
             * The address already carries a query string, so any further parameter must be added
             * with & rather than ?.
             */
            private String postH5Url;//帖子页面路径，带查询参数
            private String typeNo;//版块编号
            private String abstracts;//摘要
            /**
             * Kept as the raw string from the reply; no format is fixed here.
             */
            private String updateDate;
            private int readSum;//阅读数
            private String userName;
            /**
             * May be a full address or a relative path, so it needs the same check as the user
             * profile photo.
             */
            private String userPhoto;//头像，完整地址或相对路径
            private String coverImgUrl;//封面

            public String getInfoId() {
                return infoId;
            }

            public String getTitle() {
                return title;
            }

            public String getPostH5Url() {
                return postH5Url;
            }

            public String getTypeNo() {
                return typeNo;
            }

            public String getAbstracts() {
                return abstracts;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public int getReadSum() {
                return readSum;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserPhoto() {
                return userPhoto;
            }

            public String getCoverImgUrl() {
                return coverImgUrl;
            }
        }
    }
}
