/*
 * Payment data returned for an order: trade number, order id and order number.
 */
package com.meltavan.benefit.model;

/**
 * 订单支付
 */

public class OrderPay {
    public String tradeNo;//第三方交易号
    public String orderId;
    public String orderNo;
}
