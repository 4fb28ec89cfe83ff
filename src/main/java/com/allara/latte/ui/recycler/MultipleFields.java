/*
 * Keys for MultipleItemEntity fields; the adapter reads ITEM_TYPE as the row's layout type and
 * SPAN_SIZE as its grid columns.
 */
package com.allara.latte.ui.recycler;

/**
 * 列表条目的字段键
 */
public enum MultipleFields {
    ITEM_TYPE,
    SPAN_SIZE,
    ID,
    ABSTRACTS,
    ADDRESS,
    BRAND,
    CONTENT,
    CONTENTS,
    COURSEISFREE,
    CREATE_DATE,
    GOODNUM,
    IMAGES_URL,
    IMAGE_URL,
    MATERIAL,
    MONEY,
    NAME,
    NAMES,
    NUM,
    PHONE,
    POSTH5URL,
    REPLYSUM,
    STATE,
    TIME,
    TIMES,
    TITLE,
    TOTAL,
    TOTALMONEY,
    TYPE
}
