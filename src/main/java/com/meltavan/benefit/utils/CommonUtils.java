package com.meltavan.benefit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d.b.o;
import com.bumptech.glide.h.a.n;
import com.bumptech.glide.h.e_2;
import com.bumptech.glide.h.f_2;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {
    public static f_2 placeholderOptions;
    public static f_2 cornerOptions;
    
    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
            context.getResources().getDisplayMetrics());
    }
    
    /**
     * 加载图片
     */
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes) {
        if (placeholderOptions == null) {
            placeholderOptions = new f_2();
            placeholderOptions.m().e(placeholderRes);
        }
        c_2.c(context).a(model).a(placeholderOptions).a(imageView);
    }
    
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes, int radius) {
        if (cornerOptions == null) {
            cornerOptions = new f_2();
            cornerOptions.e(placeholderRes).m().b(new CornerTransform(context, radius, CornerTransform.CornerType.TOP));
        }
        c_2.c(context).a(model).a(new e_2<Drawable>() {
            @Override
            public boolean a(@Nullable o e, Object model, n<Drawable> target, boolean isFirstResource) {
                c_2.c(context).a(placeholderRes).a(target);
                return true;
            }
        
            @Override
            public boolean a(Drawable resource, Object model, n<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                return false;
            }
        }).a(cornerOptions).a(imageView);
    }
    
    /**
     * 加载圆角图片
     */
    public static void loadImage(final Context context, final ImageView imageView, Object model, final int placeholderRes,
                                 int radius, CornerTransform.CornerType cornerType) {
        if (cornerOptions == null) {
            cornerOptions = new f_2();
            cornerOptions.e(placeholderRes).b(new CornerTransform(context, radius, cornerType));
        }
        c_2.c(context).a(model).a(new e_2<Drawable>() {
            @Override
            public boolean a(@Nullable o e, Object model, n<Drawable> target, boolean isFirstResource) {
                c_2.c(context).a(placeholderRes).a(target);
                return true;
            }
        
            @Override
            public boolean a(Drawable resource, Object model, n<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                return false;
            }
        }).a(cornerOptions).a(imageView);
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
        return new BigDecimal(num1).multiply(new BigDecimal(num2)).setScale(2, 4).toString();
    }
    
    /**
     * BigDecimal加法
     */
    public static String addDecimal(String num1, String num2) {
        return new BigDecimal(num1).add(new BigDecimal(num2)).setScale(2, 4).toString();
    }
    
    /**
     * BigDecimal减法
     */
    public static String subtractDecimal(String num1, String num2) {
        return new BigDecimal(num1).subtract(new BigDecimal(num2)).setScale(2, 4).toString();
    }
    
    /**
     * @return yyyy-MM-dd格式的日期
     */
    public static String formatDate(String value) {
        String date = null;
        if (!TextUtils.isEmpty(value)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            date = dateFormat.format(Long.parseLong(value));
        }
        return date;
    }
    
    public static String toJson2(Object object) {
        return new Gson().toJson(object);
    }
}
