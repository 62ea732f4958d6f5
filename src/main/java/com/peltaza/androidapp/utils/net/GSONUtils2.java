/*
 * Converts between JSON text, Java objects and maps with Gson, creating a new Gson for every call;
 * the map conversions go through an intermediate JSON string.
 */
package com.peltaza.androidapp.utils.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 类描述：GSON的工具类
 */

public class GSONUtils2 {

    /**
     * Throws even when reached through reflection, so the class offers only static methods.
     */
    private GSONUtils2() {
        /* cannot be instantiated */
        throw new AssertionError();
    }

    /**
     * 将Object（普通的Javabean）转成String 数据
     */
    public static String getString(Object entity) {
        Gson gson = new Gson();
        return gson.toJson(entity);
    }

    /**
     * 将json格式的字符转换为 T对象
     */
    public static <T> T getObjectByString(String json, Class<T> typeT) {
        Gson gson = new Gson();
        return gson.fromJson(json, typeT);
    }

    /**
     * 将json格式的字符转换为 T对象
     */
    public static <T> T getObjectByString(String json, Type typeT) {
        Gson gson = new Gson();
        return gson.fromJson(json, typeT);
    }

    /**
     * 将Map转换为 T对象
     */
    public static <T> T getObjectByMap(Map map, Class<T> typeT) {
        return getObjectByString(getString(map), typeT);
    }

    /**
     * 将对象转换为 Map
     */
    public static Map getMapByObj(Object obj) {
        // Gson decodes numbers into a raw Map as Double, so a field with value 3 comes back as
        // 3.0.
        return getObjectByString(getString(obj), Map.class);
    }
}
