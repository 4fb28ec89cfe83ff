/*
 * Home carousel response: data is a list of slides. Each slide has an image url plus the id, type,
 * title and in-app url of what the slide links to. Every field is a string and can only be read
 * through its getter.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerBean extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imgUrl;//图片路径
        private String relateInurl;//关联页面路径
        private String relateNa;//关联标题
        private String infoId;
        private String relateId;//关联id
        private String relateType;//关联类型

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRelateInurl() {
            return relateInurl;
        }

        public String getRelateNa() {
            return relateNa;
        }

        public String getInfoId() {
            return infoId;
        }

        public String getRelateId() {
            return relateId;
        }

        public String getRelateType() {
            return relateType;
        }
    }
}
