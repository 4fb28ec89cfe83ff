/*
 * Recommended courses for the home page, wrapped as data.list. Unlike the other course beans, its
 * entries turn the raw free flag into a boolean in the getter, while price and viewer count stay
 * strings.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 首页推荐课程
 */
public class CouserListModel extends BaseModel {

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
            private String infoId;//课程id
            private String courseImgurl;//课程封面
            private String courseName;
            private String updateDate;
            private String courseIsfree;//"1"免费，"0"收费，与其他课程接口相同
            private String coursePrice;
            private String courseLooked;//学过的人数

            public String getInfoId() {
                return infoId;
            }

            public String getCourseImgurl() {
                return courseImgurl;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            /**
             * 是否免费
             */
            public boolean getCourseIsfree() {
                // Calling equals on the literal makes this null-safe: a missing flag returns false
                // instead of throwing. Only the exact string "1" counts as free, so "0", "" and "
                // 1" all give false.
                return "1".equals(courseIsfree);
            }

            public String getCoursePrice() {
                return coursePrice;
            }

            public String getCourseLooked() {
                return courseLooked;
            }
        }
    }
}
