/*
 * Serializes any object to JSON through one shared Gson instance, which is thread-safe.
 */
package com.galsavan.videomark.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String beanToJSONString(Object bean) {
        return GSON.toJson(bean);
    }
}
