/*
 * Viewing history as data.list; each entry names a course by courseNo rather than courseId, along
 * with its name, watch time, cover and free flag.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 观看记录
 */
public class CurriculumRecordBean {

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
            private String courseNo;//课程编号
            private String courseName;
            /**
             * Kept as the raw string; no parsing or time zone handling is done here.
             */
            private String courseSeedate;//观看时间
            private String courseImgurl;//课程封面
            /**
             * Raw string; compare it with "1" rather than treating it as a boolean.
             */
            private String courseIsfree;//"1"免费

            public String getCourseNo() {
                return courseNo;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseSeedate() {
                return courseSeedate;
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
