/*
 * Holds the list of forum section entrances, each with its id, name, number, activity flag and
 * icon. The list is the success payload only when status is 1.
 */
package com.meltavan.benefit.model.forum;

import java.util.List;

/**
 * 论坛版块入口
 */
public class PlatformAntranceBean {

    private int status;//status==1，成功
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String infoId;//版块id
        private String typeName;//版块名称
        private String typeNo;//版块编号
        /**
         * A string flag rather than a boolean, so callers compare its text.
         */
        private String isActivity;//是否活动版块
        private String typeImg;//版块图标

        public String getInfoId() {
            return infoId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeNo() {
            return typeNo;
        }

        public String getIsActivity() {
            return isActivity;
        }

        public String getTypeImg() {
            return typeImg;
        }
    }
}
