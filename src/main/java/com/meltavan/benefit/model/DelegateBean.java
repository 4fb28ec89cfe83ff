/*
 * Event payload telling listeners about a login state or a page refresh.
 */
package com.meltavan.benefit.model;

/**
 * EventBus 消息：flag 为登录状态，type 为其他页面的刷新类型（1 刷新收货地址）。
 * 带type的消息只由已登录的页面发出，登录状态为true
 */
public class DelegateBean {

    public boolean flag;
    private int type;

    /**
     * type stays at 0 here, which lets receivers tell this apart from a refresh message.
     */
    public DelegateBean(boolean flag) {
        this.flag = flag;
    }

    public DelegateBean(int type) {
        this.flag = true;
        this.type = type;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }
}
