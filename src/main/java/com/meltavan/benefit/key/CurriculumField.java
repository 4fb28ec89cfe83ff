package com.meltavan.benefit.key;

/**
 * Keys for course row fields. CurriculumConverter puts the course id under MultipleFields.ID, and
 * CurriculumListConverter puts it under COURSEID.
 */
public enum CurriculumField {
    COUTSE_NAME,//课程名称
    COURSE_NO,//课程编号
    COURSEISFREE,//是否免费
    COURSESEPROID,//课程专业id
    COURSEPRONO,//课程专业编号
    COURSEPRONA,//课程专业名称
    COURSEIMAGEURL,//课程封面url
    COURSEPRICE,//课程价格
    COURSEINTRO,//课程简介
    COURSEASRECOM,//课程是否推荐
    COURSEID,//课程id
    COURSEAFFIXNA,//课程附件名称
    COURSEAFFIXSIZE,//课程附件大小
    COURSEAFFIXFORMAT,//课程附件格式
    COURSEAFFIXURL,//课程附件路径
    INFOID,//信息id
    COURSEPUBSTATUS,//课程发布状态(1-已发布;2-未发布)
    COURSERENUM,//浏览量
    COURSELOOED,//是否被收藏（课程被浏览时使用）
    COURSE_TOTAL,//课程总数
    FILENAME,//文件名称
    PROCRESS,//下载进度
    TOTAL,//课程大小
    COURSERELA,//关联
}
