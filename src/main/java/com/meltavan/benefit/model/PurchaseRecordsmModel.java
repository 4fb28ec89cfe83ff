/*
 * Star-coin spending and top-up history as data.list, with every entry field kept as a string.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 星币消费/充值记录
 */
public class PurchaseRecordsmModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Compare as strings; an entry with neither "1" nor "2" fits neither case.
             */
            private String buyType;//"1"消费，"2"充值
            private String remarks;//说明
            private String useXinb;//星币数
            private String useMoney;//金额
            /**
             * Parse with Long.parseLong before making a Date; for example, "1000" is one second
             * after the epoch. Parsing throws on null or non-digit text.
             */
            private String buyDate;//毫秒时间戳

            public String getBuyType() {
                return buyType;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getUseXinb() {
                return useXinb;
            }

            public String getUseMoney() {
                return useMoney;
            }

            public String getBuyDate() {
                return buyDate;
            }
        }
    }
}
