/*
 * Builds a focusable PopupWindow whose content, size, animation and outside-touch behavior come
 * from a nested Builder. The private constructor passes content and size to PopupWindow and
 * applies the rest, always with a transparent background.
 */
package com.allara.latte.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 由Builder设置内容、大小、动画的弹出窗口
 */
public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        // The final true makes the window focusable, so it receives key events such as Back.
        super(builder.contentView, builder.width, builder.height, true);
        // The Builder's default of -1 selects the platform's default popup animation.
        setAnimationStyle(builder.animationStyle);
        setOutsideTouchable(builder.outsideTouchable);
        // A non-null background lets an outside touch dismiss the window when outsideTouchable is
        // true, while the window still looks transparent.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private View contentView;
        /**
         * Width and height stay 0 unless setSize is called; ViewGroup.LayoutParams constants such
         * as WRAP_CONTENT are also accepted.
         */
        private int width;
        private int height;
        private int animationStyle = -1;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
