/*
 * Same status and msg layout as LoginBean, with data adding bind_state and memberid. Compare
 * bind_state with "1" as a string, written as "1".equals(...), so a null value fails the check
 * without throwing.
 */
package com.meltavan.benefit.model;

/**
 * 第三方登录/绑定手机号结果
 */
public class LoginsBean {

    private int status;//status==1，成功
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String tip;//登录提示，没有时为 ""
        private String bind_state;//"1"已绑定手机号
        private String memberid;//用户id，绑定手机号时用

        public String getToken() {
            return token;
        }

        public String getTip() {
            return tip;
        }

        public String getBind_state() {
            return bind_state;
        }

        public String getMemberid() {
            return memberid;
        }
    }
}
