/*
 * Static helpers for Glide image loading, toasts that replace the previous one, two-decimal money
 * arithmetic on numeric strings, date formatting from millisecond strings and JSON output through
 * Gson. The image loaders rebuild a shared static RequestOptions field on every call and apply it
 * at once, so the field only holds the options of the latest request. The failure listeners put
 * the placeholder in place of Glide's own error handling.
 */
package com.meltavan.benefit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import com.allara.latte.ui.banner.CornerTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {
    /**
     * Reassigned by each loadImage call, so reading it elsewhere gives the latest call's options,
     * not a fixed default.
     */
    public static RequestOptions placeholderOptions;
    public static RequestOptions cornerOptions;
    
    public static int dipToPx(Context context, float dip) {
        // The float result is truncated, not rounded: 10 dip at density 2.75 is 27.5 px and
        // returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
            context.getResources().getDisplayMetrics());
    }
    
    /**
     * 加载图片
     */
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes) {
        placeholderOptions = new RequestOptions();
        // centerCrop fills the view and crops the overflow; the placeholder shows until the load
        // finishes.
        placeholderOptions.centerCrop().placeholder(placeholderRes);
        Glide.with(context).load(model).apply(placeholderOptions).into(imageView);
    }
    
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes, int radius) {
        cornerOptions = new RequestOptions();
        // This overload always crops and rounds only the top corners.
        cornerOptions.placeholder(placeholderRes).centerCrop().transform(new CornerTransform(context, radius, CornerTransform.CornerType.TOP));
        Glide.with(context).load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning true tells Glide the failure is handled, so Glide does not update the
                // target itself. The listener sets the placeholder drawable as the failure image,
                // or null when placeholderRes is 0.
                target.onLoadFailed(placeholderRes == 0 ? null : ContextCompat.getDrawable(context, placeholderRes));
                return true;
            }
        
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // false lets Glide deliver the loaded drawable to the view as usual.
                return false;
            }
        }).apply(cornerOptions).into(imageView);
    }
    
    /**
     * 加载圆角图片
     */
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes,
                                 int radius, CornerTransform.CornerType cornerType) {
        cornerOptions = new RequestOptions();
        // Unlike the top-corner overload, no centerCrop is applied, and the caller chooses which
        // corners are rounded.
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
        // Cancelling the old toast first means rapid calls show only the newest message; the
        // caller must keep the returned toast and pass it back next time.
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
        // Empty or null text only cancels the old toast and returns it unchanged, which may be
        // null.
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
        // new BigDecimal throws for null or non-numeric strings. The result always has exactly two
        // decimals with half-up rounding: "1.005" times "2" is 2.010, giving "2.01", and "3" times
        // "1" gives "3.00".
        return new BigDecimal(num1).multiply(new BigDecimal(num2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    /**
     * BigDecimal加法
     */
    public static String addDecimal(String num1, String num2) {
        // E.g. "0.125" plus "0" rounds half up to "0.13".
        return new BigDecimal(num1).add(new BigDecimal(num2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    /**
     * BigDecimal减法
     */
    public static String subtractDecimal(String num1, String num2) {
        return new BigDecimal(num1).subtract(new BigDecimal(num2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    /**
     * @return yyyy-MM-dd格式的日期
     */
    public static String formatDate(String value) {
        String date = null;
        if (!TextUtils.isEmpty(value)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // value must be epoch milliseconds as a decimal string or parseLong throws; the day is
            // taken in the device's default time zone, and empty input returns null.
            date = dateFormat.format(Long.parseLong(value));
        }
        return date;
    }
    
    public static String toJson(Object object) {
        // A new Gson with default settings per call, so null fields are left out of the output.
        return new Gson().toJson(object);
    }
}
