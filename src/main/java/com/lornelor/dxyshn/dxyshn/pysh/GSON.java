/*
 * Wraps one shared Gson instance behind static methods that parse JSON into an object or list and
 * serialise objects back; an empty string parses to null.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson的静态封装，不依赖Android
 */
public final class GSON {

    private static final Gson gson = new Gson();

    private GSON() {
    }

    public static <T> T toObject(String json, Class<T> c) {
        return gson.fromJson(json, c);
    }

    public static <T> List<T> toList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
