/*
 * Details of one guide dog: pictures, title, breed, code, description, adoption state and adopter.
 * breed reuses the breed list item type, so the breed name is reached through a nested object.
 * member carries only the adopter's id.
 */
package com.meltavan.benefit.model;

/**
 * 导盲犬详情
 */
public class DogDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Split on commas to get each url; a single picture has no comma and yields one element.
         */
        private String morepicurl;//多张图片，逗号分隔
        private String title;
        private DogClassityModel.DataBean breed;//犬种
        private String code;//编号
        private String text;//介绍
        private String adoptedState;//0未被领取，1已被领取
        private MemberBean member;//领取人

        public String getMorepicurl() {
            return morepicurl;
        }

        public String getTitle() {
            return title;
        }

        public DogClassityModel.DataBean getBreed() {
            return breed;
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public String getAdoptedState() {
            return adoptedState;
        }

        public MemberBean getMember() {
            return member;
        }

        public static class MemberBean {
            private String infoId;//用户id

            public String getInfoId() {
                return infoId;
            }
        }
    }
}
