/*
 * Holds nothing; delivering an instance is the signal itself.
 */
package com.meltavan.benefit.event;

/**
 * 订单提交成功，购物车收到后重新加载
 */
public class OrderSubmittedEvent {

    public OrderSubmittedEvent() {

    }
}
