/*
 * Paged article-center response: data holds the total count across all pages and the entries for
 * the current page. Callers can compare the number of entries received so far with count to know
 * whether more pages remain. ListBean here is also the item type of the home hot list.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 资讯中心列表（分页）
 */
public class ConsultListMoreModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Total for all pages, not the size of list; reads 0 if unset.
         */
        private int count;//总条数
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String picPath;//图片路径
            private String title;
            private String updateDate;
            private String url;//资讯页面路径
            private String infoId;
            private String artId;//文章id

            public String getPicPath() {
                return picPath;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public String getUrl() {
                return url;
            }

            public String getInfoId() {
                return infoId;
            }

            public String getArtId() {
                return artId;
            }
        }
    }
}
