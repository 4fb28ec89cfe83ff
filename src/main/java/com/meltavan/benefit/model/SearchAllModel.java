/*
 * Paged site-wide search result: data holds the total count and one mixed list whose entries come
 * from several modules. A single entry type covers all of them, so callers branch on module to
 * decide which fields to show and where to open each entry.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 全局搜索结果（分页）
 */
public class SearchAllModel extends BaseModel {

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
            /**
             * Compare with equals against these exact lowercase names; an unknown module matches
             * no branch.
             */
            private String module;//info,course,crowd,forum,goods,secondgoods,guide
            private String picPath;//图片路径
            private String infoId;
            private String title;
            private String releaseTime;//发布时间
            /**
             * Holds the breed name for guide-dog results, since one field serves both uses; it is
             * a string here, not the breed object used in DogListModel.
             */
            private String brand;//品牌/犬种
            private String code;//编号
            private String price;
            private String url;//页面路径
            private String artId;//文章id

            public String getModule() {
                return module;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getInfoId() {
                return infoId;
            }

            public String getTitle() {
                return title;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public String getBrand() {
                return brand;
            }

            public String getCode() {
                return code;
            }

            public String getPrice() {
                return price;
            }

            public String getUrl() {
                return url;
            }

            public String getArtId() {
                return artId;
            }
        }
    }
}
