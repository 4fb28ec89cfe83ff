package com.allara.latte.ui;

/**
 * 标题栏等控件用到的资源id
 */
public final class ResourceIds {

    public static final class LayoutIds {
        public static final int header = R.layout.header;
    }

    public static final class ViewIds {
        public static final int header_root = R.id.header_root;
        public static final int header_left = R.id.header_left;
        public static final int header_center = R.id.header_center;
        public static final int header_right = R.id.header_right;
    }

    public static final class ColorIds {
        public static final int white = R.color.white;
        public static final int main_color_active = R.color.main_color_active;
    }
}
