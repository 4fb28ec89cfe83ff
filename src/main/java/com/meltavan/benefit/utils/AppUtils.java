/*
 * Static helpers that hand work to other apps or system services through intents and the package
 * manager, plus small checks on activities, strings and random numbers. Most methods catch and
 * print the exceptions they expect and return a neutral value such as false, 0, "0.0" or null
 * instead of throwing. installApk relies on UiUtils.grantUriPermissions so the installer can read
 * the FileProvider URI it builds. That grant resolves receiving activities from the intent, so the
 * intent's data and type must be set before the call.
 */
package com.meltavan.benefit.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;

import com.allara.latte.activities.BaseActivity;

import java.io.File;
import java.util.regex.Pattern;

public final class AppUtils {
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    
    /**
     * A null activity counts as not alive, and so does one that is finishing but not yet
     * destroyed.
     */
    public static boolean isActivityAlive(BaseActivity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }
    
    /**
     * 获取手机型号, 版本型号, SDK型号
     */
    public static String getDeviceInfo() {
        // Joins model, release string and SDK level with commas, e.g. a device on Android 9 yields
        // "<model>,9,28".
        return Build.MODEL + "," + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
    }
    
    /**
     * 打开其它应用
     */
    public static void openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) return;
        Uri openUri = Uri.parse(uri);
        if (openUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, openUri);
            // NEW_TASK is required because the context may be an Application or Service rather
            // than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Only a missing handler for the URI is swallowed; any other runtime exception
                // from startActivity still propagates.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 通过包名打开应用
     *
     * @param packageName 包名
     * @return 是否成功打开
     */
    public static boolean launchApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity; addFlags then throws and the catch turns that into false, as it does
        // for a null context.
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 根据包名获取vcode
     *
     * @param context 上下文
     * @param appPackageName 包名
     * @return versionCode
     */
    public static int getVersionCode(Context context, String appPackageName) {
        // Stays 0 when the name is null or the package is not installed, so 0 doubles as "not
        // found".
        int version = 0;
        if (appPackageName != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(appPackageName, 0);
                version = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return version;
    }
    
    /**
     * 根据包名获取vname
     */
    public static String getVersionName(Context context, String appPackageName) {
        // Defaults to "0.0" on a null name or missing package; an installed package that declares
        // no version name can still return null from versionName.
        String version = "0.0";
        if (appPackageName != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(appPackageName, 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return version;
    }
    
    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, String packname) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any failure, including an unknown package name, returns null; a null label falls
            // back to the raw package name.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packname,
                PackageManager.GET_META_DATA);
            CharSequence label = appInfo.loadLabel(packageManager);
            return null != label ? label.toString() : appInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static boolean isEmail(String email) {
        // matches() requires the whole string to fit the platform email pattern; a null argument
        // throws instead of returning false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    
    /**
     * 安装apk
     */
    public static void installApk(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) return;
        File file = new File(apkPath);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配N，增加fileprovider
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.setDataAndType(apkUri, APK_MIME_TYPE);
                // Runs after setDataAndType because the grant resolves the matching activities
                // from this intent.
                UiUtils.grantUriPermissions(context, apkUri, intent);
            } else {
                intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 随机生成数字数组, 数字范围是min到max
     */
    public static int[] randomDistinctInts(int arrLength, int min, int max) {
        // Each slot is drawn again until it differs from every earlier slot, so the range max -
        // min + 1 must be at least arrLength or the loop cannot finish. E.g. min 1, max 5:
        // Math.random() * 5 lies in [0, 5); adding 1 and truncating gives 1 to 5 inclusive.
        int[] result = new int[arrLength];
        for (int i = 0; i < arrLength; i++) {
            result[i] = (int) (min + Math.random() * (max - min + 1));
            for (int j = 0; j < i; j++) {
                if (result[i] == result[j]) {
                    // Stepping i back makes the outer loop redraw the same slot.
                    i--;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * 打电话
     */
    public static void dialPhone(Context context, String phone) {
        // Only plain spaces are removed; a null phone throws here.
        phone = phone.replaceAll(" ", "");
        if (!TextUtils.isEmpty(phone)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // a missing dialer app is not caught.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    
    /**
     * 隐藏键盘
     *
     * @param activity 当前activity
     */
    public static void hideSoftInput(BaseActivity activity) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        if (imm != null && imm.isActive() && activity.getCurrentFocus() != null) { //isActive若返回true,则表示输入法打开
            IBinder windowToken = activity.getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened by a forced show request on
                // screen.
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    
}
