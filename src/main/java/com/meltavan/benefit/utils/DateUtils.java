/*
 * Turns millisecond timestamps, sent by the server as decimal strings, into display text. A null
 * or empty input gives the empty string. Any other string that is not a whole number makes
 * Long.parseLong throw NumberFormatException. formatRelativeTime falls back to formatDotDate for
 * times older than 30 days.
 */
package com.meltavan.benefit.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式化，服务器的时间都是毫秒数字符串
 */
public class DateUtils {

    /**
     * Durations in milliseconds; HOUR is 3,600,000 and DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @return yyyy.MM.dd格式的日期，空值返回空串
     */
    public static String formatDotDate(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        // A new SimpleDateFormat is made on each call; the output uses the device's default time
        // zone.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(Long.parseLong(millis));
    }

    /**
     * 相对时间：刚刚、几分钟前、几小时前、几天前，一个月以上显示yyyy.MM.dd
     */
    public static String formatRelativeTime(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        // A timestamp in the future gives a negative value here, so it takes the first branch and
        // shows "刚刚".
        long passed = System.currentTimeMillis() - Long.parseLong(millis);
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            // Integer division rounds down. For example, 5,400,000 ms (90 minutes) gives 5,400,000
            // / 3,600,000 = 1, shown as "1小时前".
            return passed / HOUR + "小时前";
        } else if (passed < 30 * DAY) {
            return passed / DAY + "天前";
        }
        // At 30 days or more, the absolute date is shown instead of a count.
        return formatDotDate(millis);
    }

    /**
     * @return yyyy-MM-dd格式的日期，空值返回空串
     */
    public static String formatEpochString(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        return CommonUtils.formatDate(millis);
    }

    /**
     * 按pattern格式化，未设置（0）时返回空串
     */
    public static String formatMillisIfSet(long millis, String pattern) {
        // Zero or any negative value counts as unset and gives the empty string.
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }
}
