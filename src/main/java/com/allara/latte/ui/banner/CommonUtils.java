/*
 * Static helpers for UI code: Glide image loading with placeholders and rounded corners, toasts
 * that replace the previous one, two-decimal money arithmetic on strings, screen and dimension
 * conversions, phone-number checks, URI permission grants, and size-styled hints and prices. The
 * only shared state is the two RequestOptions fields. Each load method overwrites them with fresh
 * options before applying them, so they hold whichever options were built last.
 */
package com.allara.latte.ui.banner;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtils {

    /**
     * Reassigned by every corner-loading call and read back only within that same call.
     */
    public static RequestOptions cornerOptions;
    public static RequestOptions placeholderOptions;

    /**
     * The placeholder options are built on each call from its own placeholder.
     */
    public static void loadImage(Context context, ImageView target, Object url, int placeholderRes) {
        placeholderOptions = new RequestOptions();
        placeholderOptions
                .centerCrop()
                .placeholder(placeholderRes);
        Glide.with(context)
                .load(url)
                .apply(placeholderOptions)
                .into(target);
    }


    /**
     * Loads url center-cropped with its top two corners rounded by radius, showing placeholderRes
     * while it loads and when it fails.
     */
    public static void loadImageWithFallback(final Context context, ImageView target, Object url, final int placeholderRes, int radius) {
        cornerOptions = new RequestOptions();
        cornerOptions
                .placeholder(placeholderRes)
                .centerCrop()
                .transform(new CornerTransform(context, radius, CornerTransform.CornerType.TOP));
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Shows the placeholder as the failure image, or clears the view when
                        // placeholderRes is 0. Returning true tells Glide the failure has been
                        // handled, so Glide does not report it to the target again.
                        target.onLoadFailed(placeholderRes == 0 ? null : ContextCompat.getDrawable(context, placeholderRes));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide deliver the loaded drawable to the target as
                        // usual.
                        return false;
                    }
                })
                .apply(cornerOptions)
                .into(target);
    }

    /**
     * Loads a local file with the chosen corners rounded; CornerTransform does its own center
     * crop, so no separate crop option is set.
     */
    public static void loadRoundedFile(Context context, ImageView target, File file, int placeholderRes, int radius, CornerTransform.CornerType type) {
        cornerOptions = new RequestOptions();
        cornerOptions
                .transform(new CornerTransform(context, radius, type));
        Glide.with(context)
                .load(file)
                .apply(cornerOptions)
                .into(target);
    }

    /**
     * Handles failure the same way as loadImageWithFallback, but the caller picks which corners
     * are rounded.
     */
    public static void loadRoundedImage(final Context context, ImageView target, Object url, final int placeholderRes, int radius, CornerTransform.CornerType type) {
        cornerOptions = new RequestOptions();
        cornerOptions
                .placeholder(placeholderRes)
                .transform(new CornerTransform(context, radius, type));
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        target.onLoadFailed(placeholderRes == 0 ? null : ContextCompat.getDrawable(context, placeholderRes));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(cornerOptions)
                .into(target);
    }

    public static Toast showResToast(int resId, Toast toast, Context context) {
        return showDurationToast(resId, toast, Toast.LENGTH_SHORT, context);
    }

    /**
     * Cancels the toast kept from the caller's last call, so messages replace each other instead
     * of queuing. The caller must store the returned toast and pass it back next time.
     */
    public static Toast showDurationToast(int resId, Toast toast, int duration, Context context) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, resId, duration);
        toast.show();
        return toast;
    }

    /**
     * For a null or empty message nothing new is shown; the old toast is still cancelled and
     * returned as it is, or null if there was none.
     */
    public static Toast showTextToast(String msg, Toast toast, Context context) {
        if (toast != null) {
            toast.cancel();
        }
        if (!TextUtils.isEmpty(msg)) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
        return toast;
    }

    /**
     * Exact decimal arithmetic on numeric strings, rounded half-up to two places: "19.99" times
     * "3" gives "59.97", and "0.125" times "1" gives "0.13". A null or non-numeric string throws.
     */
    public static String multiplyMoney(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Uses the same rounding, so "1.005" plus "0" gives "1.01".
     */
    public static String addMoney(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * The result can be negative: "1" minus "2.5" gives "-1.50".
     */
    public static String subtractMoney(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * The cast truncates, so 3 dip at density 2.625 is 7.875 px and is returned as 7.
     */
    public static int dipToPx(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns {width, height} in pixels, taken from the default display's metrics.
     */
    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        size[0] = outMetrics.widthPixels;
        size[1] = outMetrics.heightPixels;
        return size;
    }

    /**
     * True if either isChinaMobile or isMacauMobile matches; a null number throws.
     */
    public static boolean isPhoneNumber(String phoneNumber) throws PatternSyntaxException {
        return isChinaMobile(phoneNumber) || isMacauMobile(phoneNumber);
    }

    public static boolean isChinaMobile(String phoneNumber) throws PatternSyntaxException {
        // The whole string must be one of the listed 13, 15 (not 154), 17, 18 or 147 prefixes
        // followed by exactly eight digits, so "13812345678" matches and "15412345678" does not.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$");
        return pattern.matcher(phoneNumber).matches();
    }

    public static boolean isMacauMobile(String phoneNumber) throws PatternSyntaxException {
        // Exactly eight digits starting with 5, 6, 8 or 9, such as "61234567".
        Pattern pattern = Pattern.compile("^(5|6|8|9)\\d{7}$");
        return pattern.matcher(phoneNumber).matches();
    }

    public static void grantUriPermissions(Context context, Uri targetUri, Intent targetIntent) {
        // Grants read and write access on targetUri to the package of every activity that resolves
        // targetIntent with the default category, so whichever one handles the intent can open the
        // URI.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(targetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

    }

    public static void setResHintSize(TextView target, Context context, int resId, int textSize) {
        SpannableString spannableString = new SpannableString(context.getString(resId));
        // The true flag makes textSize a dp value. The span covers the whole hint, so typed text
        // keeps the view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setHint(new SpannedString(spannableString));
    }

    public static void setTextHintSize(TextView target, Context context, String hint, int textSize) {
        SpannableString spannableString = new SpannableString(hint);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setHint(new SpannedString(spannableString));
    }

    public static SpannableString makePriceSpan(String price, int size) {

        // Only the leading currency sign, from index 0 to 1, gets the dp size; "12.50" becomes
        // "￥12.50" with the digits left at the view's text size.
        SpannableString spannableString = new SpannableString("￥" + price);
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
