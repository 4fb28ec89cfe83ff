/*
 * Immutable one-field event object; flag is final and is set only by the constructor.
 */
package com.allara.latte.event;

// 刷新事件，flag为true时重新加载
public class RefreshEvent {
    public final boolean flag;

    public RefreshEvent(boolean flag) {
        this.flag = flag;
    }
}
