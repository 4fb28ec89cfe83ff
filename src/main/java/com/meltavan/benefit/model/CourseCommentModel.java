/*
 * Course comment record: one comment's fields plus nested member and course info. data and list
 * hold more instances of the same type, so one class models both a single comment and a page.
 */
package com.meltavan.benefit.model;

import java.util.List;

public class CourseCommentModel extends BaseModel {

    public String createDate;
    public String memberInfo;
    public String memberImg;
    public String courseId;
    public String memberNa;
    public String memberId;
    public String infoId;
    public String courseInfodate;
    public String courseSee;
    public Member member;
    public CourseInfo course;
    /**
     * Server list and local page are separate fields; parsing fills whichever key the JSON holds.
     */
    public List<CourseCommentModel> data;//保存这一页的评论
    public List<CourseCommentModel> list;// 接收服务器传过来的数据

    public class Member {
        public String userName;
    }
    public class CourseInfo {
        public String courseName;
        public String courseRenum;
    }
}
