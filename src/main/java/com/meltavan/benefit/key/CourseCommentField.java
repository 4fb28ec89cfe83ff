package com.meltavan.benefit.key;

/**
 * Keys for the fields of a course comment row.
 */
public enum  CourseCommentField {
    COUTSE_NAME,//课程名称
    COURSEID,//课程id
    MEMBERID,//用户id
    MEMBERIMG,//用户头像
    MEMBERINFO,//用户简介
    COURSEINFODATE,//评论时间
    COURSESEE,//评论内容
    INFOID,//评论id
    COURSERENUM,
    USERNAME//用户名称
}
