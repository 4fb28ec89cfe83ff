/*
 * Paged message-center list: data gives the total count across all pages plus the current page's
 * messages, each with id, title, content and date. Comparing the number of loaded items with count
 * shows whether more pages remain.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 消息中心列表（分页）
 */
public class MessageListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;//总条数
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String infoId;//消息id
            private String title;
            private String content;
            /**
             * Plain string, returned as received.
             */
            private String updateDate;

            public String getInfoId() {
                return infoId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUpdateDate() {
                return updateDate;
            }
        }
    }
}
