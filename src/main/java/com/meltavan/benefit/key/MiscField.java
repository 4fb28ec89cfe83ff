/*
 * Keys naming fields of API data, grouped into general, dog and used-good entries; the constants
 * carry nothing beyond their names and order.
 */
package com.meltavan.benefit.key;

/**
 * api 接口数据里面的内容
 */
public enum MiscField {
    TITLE,//新闻或者销售列表的名称
    CREATE_TIME,
    WEB_URL,
    IS_FREE_COUSER,
    COURSE_LOOKED,

    //我的流浪狗
    DOG_NAME,
    DOG_CODE,
    DOG_BREED,

    //二手闲置
    USED_GOOD_NAME,
    USED_GOOD_PRICE,
    USED_GOOD_NEW_DEGREE,//新旧程度描述
    FILE_PATH,//图片路径
    IS_FILE_UPLOADED,//资源文件是否已上传到云端
    SMALL_FILE_PATH,
    TAG_NAME,
    CONTENT,
    GOOD_PRICE
    ;
}
