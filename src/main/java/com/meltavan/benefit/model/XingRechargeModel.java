/*
 * Holds the parsed Xing coin recharge reply, whose data carries only a trade number.
 */
package com.meltavan.benefit.model;

/**
 * 星币充值
 */
public class XingRechargeModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tradeNo;//交易号

        public String getTradeNo() {
            return tradeNo;
        }
    }
}
