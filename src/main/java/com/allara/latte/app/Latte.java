/*
 * Keeps framework settings in one static map keyed by ConfigKey: the static block stores the
 * main-thread Handler and the WeChat values, and init adds the application context and, for an
 * Activity argument, that activity. The getters read the map and return null for keys not yet set.
 */
package com.allara.latte.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allara.latte.config.AppConfig;

import java.util.HashMap;

/**
 * 框架全局配置：应用上下文、主线程Handler、当前Activity与微信参数
 */
public final class Latte {

    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();

    static {
        // Bound to the main Looper whichever thread first loads the class, so work posted to it
        // runs on the UI thread.
        CONFIGS.put(ConfigKey.HANDLER, new Handler(Looper.getMainLooper()));
        CONFIGS.put(ConfigKey.WE_CHAT_APP_ID, AppConfig.WECHAT_APP_ID);
        CONFIGS.put(ConfigKey.WE_CHAT_APP_SECRET, "");
    }

    public static Latte getInstance() {
        return Holder.INSTANCE;
    }

    // 应用启动时调用，保存应用上下文
    public Latte init(Context context) {
        CONFIGS.put(ConfigKey.APPLICATION_CONTEXT, context.getApplicationContext());
        if (context instanceof Activity) {
            CONFIGS.put(ConfigKey.ACTIVITY, context);
        }
        return this;
    }

    public static Object getConfiguration(Object key) {
        return CONFIGS.get(key);
    }

    public static Context getApplicationContext() {
        return (Context) CONFIGS.get(ConfigKey.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return (Handler) CONFIGS.get(ConfigKey.HANDLER);
    }

    private static final class Holder {
        private static final Latte INSTANCE = new Latte();
    }
}
