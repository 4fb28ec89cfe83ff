/*
 * Subscribed courses as data.list, each with course id, name, subscription time, cover and free
 * flag, all strings with getters only.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 订阅的课程
 */
public class CourseSubscriptionBean {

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
            private String courseId;
            private String courseName;
            private String coursePaydate;//订阅时间
            private String courseImgurl;//课程封面
            /**
             * Returned as the raw string, unlike CouserListModel, which converts the same flag
             * with "1".equals so that null or any other value counts as not free there.
             */
            private String courseIsfree;//"1"免费

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCoursePaydate() {
                return coursePaydate;
            }

            public String getCourseImgurl() {
                return courseImgurl;
            }

            public String getCourseIsfree() {
                return courseIsfree;
            }
        }
    }
}
