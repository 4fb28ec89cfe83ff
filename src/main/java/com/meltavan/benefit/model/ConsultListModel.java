package com.meltavan.benefit.model;

import java.util.List;

/**
 * 首页热门资讯
 */
public class ConsultListModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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
