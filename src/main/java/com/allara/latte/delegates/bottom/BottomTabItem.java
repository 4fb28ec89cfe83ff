/*
 * Fixed tab description whose icons are drawable resource ids; with no equals or hashCode, two
 * items with equal fields are still distinct map keys.
 */
package com.allara.latte.delegates.bottom;

// 底部标签：普通图标、选中图标和标题
public final class BottomTabItem {
    private final int ICON;
    private final int SELECTED_ICON;
    private final String TITLE;

    public BottomTabItem(int icon, int selectedIcon, String title) {
        this.ICON = icon;
        this.SELECTED_ICON = selectedIcon;
        this.TITLE = title;
    }

    public int getIcon() {
        return ICON;
    }

    public int getSelectedIcon() {
        return SELECTED_ICON;
    }

    public String getTitle() {
        return TITLE;
    }
}
