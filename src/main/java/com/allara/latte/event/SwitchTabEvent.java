/*
 * Immutable event whose index is fixed at construction, with no bounds check here.
 */
package com.allara.latte.event;

// 切换底部导航到第index个标签
public class SwitchTabEvent {
    public final int index;

    public SwitchTabEvent(int index) {
        this.index = index;
    }
}
