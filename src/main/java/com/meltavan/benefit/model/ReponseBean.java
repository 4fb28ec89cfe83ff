/*
 * Minimal response for calls that return no data; check status against 1.
 */
package com.meltavan.benefit.model;

/**
 * 只有 status 和 msg 的返回结果
 */
public class ReponseBean {

    private int status;//status==1，成功
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
