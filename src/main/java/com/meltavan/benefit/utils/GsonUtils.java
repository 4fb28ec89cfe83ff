/*
 * Parses a JSON string into an instance of the given class with a new default Gson each call.
 * Malformed JSON throws JsonSyntaxException.
 */
package com.meltavan.benefit.utils;

import com.google.gson.Gson;

/**
 * Gson解析
 */
public class GsonUtils {

    public static <T> T fromJsonClass(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
