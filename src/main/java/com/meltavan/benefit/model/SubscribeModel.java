/*
 * Holds the parsed course subscription reply; data carries only a trade number, and an empty one
 * means no further payment is needed.
 */
package com.meltavan.benefit.model;

/**
 * 课程订阅
 */
public class SubscribeModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tradeNo;//交易号，空表示无需再支付

        public String getTradeNo() {
            return tradeNo;
        }
    }
}
