/*
 * Response wrapper whose data is one order's detail.
 */
package com.meltavan.benefit.model;

/**
 * 订单详情
 */

public class OrderDetailModel extends GsonBase {
    public OrderDetail data;
}
