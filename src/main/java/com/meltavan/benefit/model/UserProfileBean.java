/*
 * Holds the parsed user profile reply. Unlike the BaseModel replies, it declares its own status
 * field, and data is the success payload only when status is 1.
 */
package com.meltavan.benefit.model;

/**
 * 用户资料
 */
public class UserProfileBean {

    private int status;//status==1，成功
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String infoId;//用户id
        private String realName;
        private String userPhone;
        /**
         * Kept as a string code rather than an int, so compare it against "0", "1" and "2", not
         * against numbers.
         */
        private String userSex;//0女，1男，2保密
        private String nickName;
        private String userAddr;
        private String kidName;
        private String kidAge;
        private String kidBirthday;
        /**
         * May be a full address or a path relative to the server, so a caller has to tell which
         * before loading the image.
         */
        private String userPhoto;//头像，完整地址或相对路径

        public String getInfoId() {
            return infoId;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserAddr() {
            return userAddr;
        }

        public String getKidName() {
            return kidName;
        }

        public String getKidAge() {
            return kidAge;
        }

        public String getKidBirthday() {
            return kidBirthday;
        }

        public String getUserPhoto() {
            return userPhoto;
        }
    }
}
