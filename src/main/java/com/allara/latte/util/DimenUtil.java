/*
 * Converts dp to pixels and reads the screen size in pixels, all from the context's current
 * display metrics.
 */
package com.allara.latte.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸工具：dp转px，屏幕宽高
 */
public final class DimenUtil {

    public static int dp2px(Context context, int dp) {
        // The float result is truncated, so 3 dp at density 2.625 gives 7.875, returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
