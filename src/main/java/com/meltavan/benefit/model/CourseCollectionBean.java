/*
 * Favorited courses, wrapped as data.list; each entry pairs the favorite record id with the
 * course's own id, name, price, free flag and cover. As in the other course beans, courseIsfree
 * stays a raw string here.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 收藏的课程
 */
public class CourseCollectionBean {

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
            /**
             * Distinct from courseId: infoId names the favorite record, while courseId names the
             * course itself.
             */
            private String infoId;//收藏记录id
            private String courseId;
            private String courseName;
            private String coursePrice;
            private String courseIsfree;//"1"免费
            private String courseImgurl;//课程封面

            public String getInfoId() {
                return infoId;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCoursePrice() {
                return coursePrice;
            }

            public String getCourseIsfree() {
                return courseIsfree;
            }

            public String getCourseImgurl() {
                return courseImgurl;
            }
        }
    }
}
