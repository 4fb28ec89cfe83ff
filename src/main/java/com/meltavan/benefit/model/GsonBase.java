/*
 * Response base with status and msg but no isSuccess helper.
 */
package com.meltavan.benefit.model;

/**
 * desc: gson的model基类
 */
public class GsonBase extends BaseBean {
    public int status;//status==1，获取数据成功
    public String msg;
}
