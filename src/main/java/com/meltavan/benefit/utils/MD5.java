/*
 * MD5 digest of a string, passed straight to SignUtils.md5Hex.
 */
package com.meltavan.benefit.utils;

/**
 * MD5加密
 */
public class MD5 {

    /**
     * 小写十六进制的MD5，调用方再转大写
     */
    public static String encode(String str) {
        return SignUtils.md5Hex(str);
    }
}
