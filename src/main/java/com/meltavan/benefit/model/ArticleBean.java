/*
 * Read-only holder for the list of favorited articles: data wraps a list, and each entry carries
 * ids, title, date, picture path, page url and type, all as strings. Unlike many sibling models it
 * does not extend BaseModel, so it declares only the data part.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 收藏的文章
 */
public class ArticleBean {

    /**
     * Stays null until set from outside, because it has no initializer; check it before calling
     * getList.
     */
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
            private String infoId;
            private String title;
            private String createDate;
            private String picPath;//图片路径
            private String url;//文章页面路径
            private String artId;//文章id
            private String type;//文章类型

            public String getInfoId() {
                return infoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getUrl() {
                return url;
            }

            public String getArtId() {
                return artId;
            }

            public String getType() {
                return type;
            }
        }
    }
}
