/*
 * Holds the parsed detail reply for one second-hand item: its id, names, list image and extra
 * images, price, material, description and whether the user has collected it.
 */
package com.meltavan.benefit.model;

/**
 * 二手商品详情
 */
public class UsedGoodDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String infoId;//商品id
        private String name;
        private String brandName;
        private String picurl;//列表图片路径
        /**
         * All extra image paths come in one string separated by commas, so a caller has to split
         * it; a single path has no comma.
         */
        private String morepicurl;//多张图片，逗号分隔
        private String price;
        private String texture;//材质
        private String content;//详情
        /**
         * Only 1 is documented as collected, and an absent field leaves the int at its default of
         * 0.
         */
        private int isCollection;//1已收藏

        public String getInfoId() {
            return infoId;
        }

        public String getName() {
            return name;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getMorepicurl() {
            return morepicurl;
        }

        public String getPrice() {
            return price;
        }

        public String getTexture() {
            return texture;
        }

        public String getContent() {
            return content;
        }

        public int getIsCollection() {
            return isCollection;
        }
    }
}
