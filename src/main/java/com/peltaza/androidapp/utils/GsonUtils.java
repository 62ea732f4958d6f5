package com.peltaza.androidapp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Gson 解析工具
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Null for null or empty text.
     */
    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * 解析跳转链接里的 json
     */
    public static <T> T parseJsonWithGson2(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * json 数组转为列表
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }

    /**
     * Value of key in a json object as text; "" when the key is absent, null or the text is not
     * an object. A whole number reads without a decimal part (1.0 gives "1"), so callers can hand
     * it to Integer.valueOf; objects and arrays give their json.
     */
    public static String byKeyGetString(String json, String key) {
        JsonElement element = get(json, key);
        if (element == null) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                BigDecimal number = primitive.getAsBigDecimal();
                return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
            }
            return primitive.getAsString();
        }
        return element.toString();
    }

    /**
     * 0 when the key is absent or not a number.
     */
    public static long byKeyGetLong(String json, String key) {
        try {
            return new BigDecimal(byKeyGetString(json, key)).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement get(String json, String key) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? null : element;
        } catch (Exception e) {
            return null;
        }
    }
}
