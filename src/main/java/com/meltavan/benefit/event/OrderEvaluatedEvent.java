/*
 * An empty event type, told apart from others only by its class.
 */
package com.meltavan.benefit.event;

/**
 * 订单评价完成，订单详情收到后重新加载
 */
public class OrderEvaluatedEvent {

    public OrderEvaluatedEvent() {

    }
}
