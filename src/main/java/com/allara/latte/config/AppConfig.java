/*
 * Holds app-wide constants and picks server base addresses from three hard-coded environment
 * checks. The address fields are static initializers, so they are evaluated once when the class
 * loads. isOnline returns true, so each address field takes its first branch.
 */
package com.allara.latte.config;

/**
 * 应用配置
 */
public class AppConfig {

    // 微信应用id
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    // 1是启用，0是不启用
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";

    // 分页每页大小
    public static final int PAGE_SIZE = 12;

    // 正式中环
    private static final int ENV_ONLINE = 0;
    // 测试中环
    private static final int ENV_TEST = 1;
    // 调试本地
    private static final int ENV_LOCAL = 2;

    /**
     * The ternary tests isOnline before isTestServer, so if both returned true the online address
     * would still win.
     */
    public static String apiUrl =
            isOnline() ? "https://www.shop.example/pwoz/api/" : (isTestServer() ? "http://203.0.113.10/pwoz/api/"
                    : "http://192.168.1.41:8083/pwoz/api/");

    public static String fileUrl =
            isOnline() ? "https://www.shop.example/pwozFile" : (isTestServer() ? "http://203.0.113.10/pwozFile"
                    : "http://192.168.1.41:8083/pwozFile");

    public static String staticUrl =
            isOnline() ? "https://www.shop.example/pwoz/static" : (isTestServer() ? "http://203.0.113.10/pwoz/static"
                    : "http://192.168.1.41:8083/pwoz/static");

    public static String socketUrl = isOnline() ? "ws://www.shop.example/" : (isTestServer() ? "ws://203.0.113.10/"
            : "ws://203.0.113.10/"); // 消息推送地址
    /**
     * Unlike the address fields, this checks test first and then local, but every branch gives
     * 5001.
     */
    public static final int socketPort = isTestServer() ? 5001 : (isLocalServer() ? 5001
            : 5001); // 消息推送端口

    /**
     * A fixed return value makes the environment choice a source edit, not a runtime setting.
     */
    public static boolean isOnline() {
        return true;
    }

    public static boolean isTestServer() {
        return false;
    }

    public static boolean isLocalServer() {
        return false;
    }
}
