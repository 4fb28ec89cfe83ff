/*
 * Static UI helpers: Glide image loading with optional rounded corners, toasts that replace the
 * previous one, two-decimal money arithmetic, dip conversion and screen size. They also check
 * phone numbers, grant URI permissions and build size-styled hint and currency text. The image
 * loaders reassign shared static RequestOptions fields on each call before applying them.
 * AppUtils.installApk calls grantUriPermissions after setting the intent's data and type, because
 * the activities that receive the grant are resolved from that intent.
 */
package com.meltavan.benefit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.latte.ui.banner.CornerTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UiUtils {
    /**
     * Both fields are replaced on every loadImage call, so they only describe the most recent
     * request.
     */
    public static RequestOptions placeholderOptions;
    public static RequestOptions cornerOptions;
    
    /**
     * 加载图片
     */
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes) {
        // centerCrop fills the view and crops the overflow; the placeholder shows until the image
        // arrives.
        placeholderOptions = new RequestOptions();
        placeholderOptions.centerCrop().placeholder(placeholderRes);
        Glide.with(context).load(model).apply(placeholderOptions).into(imageView);
    }
    
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes, int radius) {
        cornerOptions = new RequestOptions();
        // Crops the image and rounds only the top corners with the given radius.
        cornerOptions.placeholder(placeholderRes).centerCrop().transform(new CornerTransform(context, radius, CornerTransform.CornerType.TOP));
        Glide.with(context).load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so Glide does not update the
                // target; the placeholder is set as the failure image instead, or nothing when
                // placeholderRes is 0.
                target.onLoadFailed(placeholderRes == 0 ? null : ContextCompat.getDrawable(context, placeholderRes));
                return true;
            }
        
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // false lets Glide put the loaded drawable into the view normally.
                return false;
            }
        }).apply(cornerOptions).into(imageView);
    }
    
    /**
     * 加载圆角图片
     */
    public static void loadImage(Context context, ImageView imageView,
                                 File file, final int placeholderRes, final int radius, CornerTransform.CornerType cornerType) {
        // A File argument statically selects this overload over the Object one with the same
        // shape. It applies only the corner transform, with no placeholder, crop or failure
        // listener.
        cornerOptions = new RequestOptions();
        cornerOptions.transform(new CornerTransform(context, radius, cornerType));
        Glide.with(context).load(file).apply(cornerOptions).into(imageView);
    }
    
    /**
     * 加载圆角图片
     */
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes,
                                 int radius, CornerTransform.CornerType cornerType) {
        cornerOptions = new RequestOptions();
        // The caller picks the corners, and unlike the top-corner overload no centerCrop is
        // applied.
        cornerOptions.placeholder(placeholderRes).transform(new CornerTransform(context, radius, cornerType));
        Glide.with(context).load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                target.onLoadFailed(placeholderRes == 0 ? null : ContextCompat.getDrawable(context, placeholderRes));
                return true;
            }
        
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(cornerOptions).into(imageView);
    }
    
    /**
     * 显示提示信息，并发多个toast显示时， 以最后一次显示的为准
     *
     * @param resId 资源Id
     * @param toast 当前显示的toast
     * @return 当前显示toast
     */
    public static Toast showToast(int resId, Toast toast, Context context) {
        return showToast(resId, toast, Toast.LENGTH_SHORT, context);
    }
    
    public static Toast showToast(int resId, Toast toast, int duration, Context context) {
        // Cancels the old toast so only the newest shows; callers must store the returned toast
        // for the next call.
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, resId, duration);
        toast.show();
        return toast;
    }
    
    /**
     * 显示提示信息，并发多个toast显示时， 以最后一次显示的为准
     *
     * @param text 内容
     * @param toast 当前显示的toast
     * @return 当前显示toast
     */
    public static Toast showToast(String text, Toast toast, Context context) {
        if (null != toast) {
            toast.cancel();
        }
        // With empty text nothing new is shown, and the cancelled toast, possibly null, is
        // returned.
        if (!TextUtils.isEmpty(text)) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
        return toast;
    }
    
    /**
     * BigDecimal乘法
     */
    public static String multiplyDecimal(String num1, String num2) {
        // Parses both strings exactly and rounds the product half up to two decimals, e.g. "2.345"
        // times "1" gives "2.35"; null or non-numeric input throws.
        return new BigDecimal(num1).multiply(new BigDecimal(num2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    /**
     * BigDecimal加法
     */
    public static String addDecimal(String num1, String num2) {
        // The result always carries two decimals, e.g. "1" plus "2" gives "3.00".
        return new BigDecimal(num1).add(new BigDecimal(num2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    /**
     * BigDecimal减法
     */
    public static String subtractDecimal(String num1, String num2) {
        // E.g. "0.1" minus "0.005" is 0.095, which rounds half up to "0.10".
        return new BigDecimal(num1).subtract(new BigDecimal(num2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    public static int dipToPx(Context context, int dip) {
        // Truncates toward zero: 5 dip at density 1.5 is 7.5 px and returns 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
            context.getResources().getDisplayMetrics());
    }
    
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics from the window manager's default display.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        /**
         * sizes[0]:widthPixels[1]:height
         */
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }
    
    /**
     * 大陆区手机和港澳区手机
     */
    public static boolean isValidPhone(String phoneNum) throws PatternSyntaxException {
        // Accepts either the mainland or the Hong Kong format; a null number throws from the
        // matcher.
        return isMobileNumber(phoneNum) || isHkPhone(phoneNum);
    }
    
    public static boolean isMobileNumber(String phoneNum) throws PatternSyntaxException {
        // Eleven digits in all: a three-digit prefix from the listed groups, e.g. 138 or 147, then
        // exactly eight digits, so "13812345678" matches. The pattern is compiled again on every
        // call.
        String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }
    
    public static boolean isHkPhone(String phoneNum) throws PatternSyntaxException {
        // Eight digits starting with 5, 6, 8 or 9, e.g. "91234567"; no country code or separators
        // are allowed.
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }
    
    /**
     * 授予某个Activity对Uri的权限
     * 临时授权, 只能在有效期内起作用
     */
    public static void grantUriPermissions(Context context, Uri uri, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default category, the
        // same set startActivity picks from.
        List<ResolveInfo> resInfoList = context.getPackageManager()
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Grants read and write on the URI to every package that could handle the intent,
            // because which one the user picks is not known beforehand.
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
    
    /**
     * 设置 TextView hint的字体大小
     */
    public static void setHintWithSize(TextView textView, Context context, int resId, int textSize) {
        SpannableString hint = new SpannableString(context.getString(resId));
        // true makes textSize a dip value, so it scales with screen density but ignores the user's
        // font-size setting.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
        // The span covers the whole hint, so typed text keeps the view's own size; SpannedString
        // wraps the result as an immutable copy.
        hint.setSpan(sizeSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(new SpannedString(hint));
    }
    
    /**
     * 设置 TextView hint的字体大小
     */
    public static void setHintWithSize(TextView textView, Context context, String tipStr, int textSize) {
        SpannableString hint = new SpannableString(tipStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
        hint.setSpan(sizeSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(new SpannedString(hint));
    }
    
    /**
     * 格式化为符号和数字Spannable
     *
     * @param yuan 数字
     * @param size 符号大小
     */
    public static SpannableString formatYuan(String yuan, int size) {
        // The yuan sign is a single char, so the span from 0 to 1 covers exactly it:
        // formatYuan("12.50", 12) shows the sign at 12 dip and "12.50" at the view's own size.
        SpannableString ss = new SpannableString("￥" + yuan);
        // 只设置第一个字符(货币符号)的字体大小
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        ss.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
