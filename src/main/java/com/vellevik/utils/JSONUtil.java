/*
 * Serializes objects to JSON and parses JSON into generic types, both through one shared Gson
 * instance.
 */
package com.vellevik.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class JSONUtil {

    private static final Gson GSON = new Gson();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 按 TypeToken 的类型解析（如 ArrayList&lt;X&gt;）；json 为空或格式不对时返回 null
     */
    public static <T> T parseModelList2(String json, TypeToken<T> typeToken) {
        // Null or empty input returns null without calling Gson.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // The TypeToken carries the full generic type, such as the element class of a list,
            // which would otherwise be erased at runtime; malformed JSON throws a
            // JsonParseException subtype and returns null.
            return GSON.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
