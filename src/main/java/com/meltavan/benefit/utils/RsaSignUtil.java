/*
 * Builds the parameter string that gets signed; both methods pass straight to
 * SignUtils.joinParams, so key order is the map's own iteration order.
 */
package com.meltavan.benefit.utils;

import java.util.Map;

/**
 * 签名内容拼接（与SignUtils.joinParams相同，按Map自身的顺序）
 */
public class RsaSignUtil {

    /**
     * 拼接待签名的参数串 key=value&key=value
     */
    public static String buildSignContent(Map<String, ?> params) {
        // Same output as joinParams below; for the same map, both names give the same string.
        return SignUtils.joinParams(params);
    }

    /**
     * 同buildSignContent
     */
    public static String joinParams(Map<String, ?> params) {
        return SignUtils.joinParams(params);
    }
}
