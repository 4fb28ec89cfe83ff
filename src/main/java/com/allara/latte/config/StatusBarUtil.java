/*
 * Controls the status bar's transparency, icon colour and height for an activity.
 * applyLightStatusBar tries the MIUI reflection path, then the Flyme reflection path, then the
 * Android 6.0 system flag, and returns a code of 1, 2, 3 or 0 naming the one that worked. Callers
 * keep that code and pass it back to restoreStatusBarMode or clearStatusBarMode, so later toggles
 * use the same mechanism. The vendor methods reach hidden fields and methods by reflection and
 * return false when the system lacks them. The height helpers read the framework's
 * status_bar_height dimension.
 */
package com.allara.latte.config;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.allara.latte.activities.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 * <p>
 * 当希望状态栏的文字颜色是黑色，采用StatusBarUtil.applyLightStatusBar
 * 当希望状态栏的文字颜色是白色，采用StatusBarUtil.clearStatusBarMode
 * <p>
 */

public class StatusBarUtil {

    // 设置状态栏风格
    public static void setStatusBarMode(Activity activity, int mode) {
    }

    // 设置透明状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        // On Lollipop and later the translucent flag is cleared and the window paints its own
        // transparent bar, with LAYOUT_FULLSCREEN letting content extend under it. KitKat has no
        // setStatusBarColor, so there it falls back to the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor takes effect only while the window has
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so this flag is added before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // 设置状态栏字体图标为深色，返回适配类型：1为MIUI，2为Flyme，3为Android 6.0及以上系统API，0为未设置
    public static int applyLightStatusBar(Activity activity) {
        // Stays 0 below KitKat, and also on a device that is neither MIUI nor Flyme and runs below
        // Android 6.0.
        int resultType = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // MIUI is tried first, and its method also sets the system flag on 6.0 and later, so a
            // MIUI device reports 1 even on a recent Android release.
            if (setMiuiStatusBarMode(activity, true)) {
                resultType = 1;
            } else if (setMeizuStatusBarMode(activity.getWindow(), true)) {
                resultType = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole bitmask, so LAYOUT_FULLSCREEN is
                // repeated here, while the LAYOUT_STABLE set by setTransparentStatusBar is
                // dropped.
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                resultType = 3;
            }
        }
        return resultType;
    }

    /**
     * 按适配类型恢复深色状态栏字体图标
     */
    public static void restoreStatusBarMode(Activity activity, int resultType) {
        // Any code other than 1 to 3, including the 0 from a failed apply, does nothing.
        if (resultType == 1) {
            setMiuiStatusBarMode(activity, true);
        } else if (resultType == 2) {
            setMeizuStatusBarMode(activity.getWindow(), true);
        } else if (resultType == 3) {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 按适配类型清除深色状态栏字体图标
     */
    public static void clearStatusBarMode(Activity activity, int resultType) {
        if (resultType == 1) {
            setMiuiStatusBarMode(activity, false);
        } else if (resultType == 2) {
            setMeizuStatusBarMode(activity.getWindow(), false);
        } else if (resultType == 3) {
            // Passing 0 clears every visibility flag, including LAYOUT_FULLSCREEN, not just the
            // light-bar bit.
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(0);
        }
    }

    /**
     * 设置魅族 Flyme 状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回 true
     */
    public static boolean setMeizuStatusBarMode(Window window, boolean dark) {
        // Any reflection failure, such as the fields being absent on a non-Flyme build, is
        // swallowed and leaves this false.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so it is read with a null target. Example: with
                // value 0b0100 and bit 0b0001, dark gives 0b0101 and clearing gives 0b0100, and
                // other bits are left as they were.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params take effect only once they are written back through
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置 MIUI 状态栏字体图标为深色
     *
     * @param activity 需要设置的 activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回 true
     */
    public static boolean setMiuiStatusBarMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On a non-MIUI system this throws, the outer catch returns false, and
                // applyLightStatusBar moves on to the Flyme path.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask: passing the flag as both sets the bit,
                // and passing 0 with the flag as mask clears only that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // Set before the nested system API call, so a failure there cannot turn a MIUI
                // success into false.
                result = true;

                try {
                    //同时通过系统API设置
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (dark) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(0);
                        }
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 设置状态栏高度
     */
    public static void setStatusBarHeight(BaseActivity activity, View barView) {
        Resources resources = activity.getResources();
        // Looks up the framework dimension by name. When it is absent the id is 0 and the height
        // stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        // barView must already carry layout params, for example from being inflated inside a
        // parent, because only the height is changed here.
        ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        barView.setLayoutParams(layoutParams);
    }

    /**
     * 获得状态栏高度
     */
    public static int getStatusBarHeight(BaseActivity activity) {
        // Uses the same lookup as setStatusBarHeight and returns pixels, or 0 when the resource is
        // missing.
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
