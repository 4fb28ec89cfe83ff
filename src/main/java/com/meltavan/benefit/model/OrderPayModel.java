/*
 * Response wrapper whose data is the payment data of one order.
 */
package com.meltavan.benefit.model;

/**
 * 订单支付
 */

public class OrderPayModel extends GsonBase {
    public OrderPay data;
}
