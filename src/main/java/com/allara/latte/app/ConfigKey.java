/*
 * Keys of the global configuration map that Latte keeps.
 */
package com.allara.latte.app;

/**
 * 全局配置项的键
 */
public enum ConfigKey {
    ACTIVITY,
    APPLICATION_CONTEXT,
    HANDLER,
    WE_CHAT_APP_ID,
    WE_CHAT_APP_SECRET
}
