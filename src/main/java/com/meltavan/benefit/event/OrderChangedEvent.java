/*
 * Carries no data; receivers react to the type alone.
 */
package com.meltavan.benefit.event;

/**
 * 订单状态改变（取消、确认收货、删除），订单列表收到后重新加载
 */
public class OrderChangedEvent {

    public OrderChangedEvent() {

    }
}
