/*
 * Has no fields, so it carries no open-or-closed target, and every instance is identical.
 */
package com.meltavan.benefit.event;

/**
 * 打开或关闭侧滑菜单
 */
public class ToggleMenuEvent {

    public ToggleMenuEvent() {

    }
}
