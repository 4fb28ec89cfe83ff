/*
 * Gives the device a random identifier that is kept in private SharedPreferences, so it stays the
 * same across app restarts until the app's data is cleared.
 */
package com.meltavan.benefit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "device";
    private static final String KEY_UUID = "uuid";

    /**
     * 本机标识：第一次调用时生成并保存，之后一直相同
     */
    public static String getUuid(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as null, which marks the first call.
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            // A random version 4 UUID in its 36-character text form.
            uuid = UUID.randomUUID().toString();
            // apply writes in the background; the value is returned at once either way.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
