// 替身：com.util.log.LogUtil（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.util.log;

import android.util.Log;

/**
 * 日志工具，写到 android.util.Log
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
