/*
 * Login or register response: status and msg sit at the top level, and data holds token, tip and
 * phone. Read data only after status is 1.
 */
package com.meltavan.benefit.model;

/**
 * 登录/注册结果，也用来只读取接口的 status 和 msg
 */
public class LoginBean {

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
        private String phone;

        public String getToken() {
            return token;
        }

        public String getTip() {
            return tip;
        }

        public String getPhone() {
            return phone;
        }
    }
}
