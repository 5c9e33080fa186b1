package com.vellevik.geetionlib.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Base of the models built from the server's JSON, with Gson helpers to parse one object or a
 * list. Malformed JSON throws (Gson's JsonSyntaxException), so callers decide how to recover;
 * a null or empty text gives null.
 */
public class JSONModel {

    /**
     * Server dates come as "yyyy-MM-dd HH:mm:ss".
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Parses one JSON object into a model of the given class.
     */
    public static <T> T parseModel(String json, Class<T> clazz) {
        // Only null or zero-length text gives null here. Whitespace-only text still goes to Gson.
        if (json == null || json.length() == 0) {
            return null;
        }
        // One Gson instance is shared. Gson is thread-safe, so parsing may run on any thread.
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array, e.g. {@code parseList(s, new TypeToken<ArrayList<TopicEntity>>(){})}.
     */
    public static <T> ArrayList<T> parseList(String json, TypeToken<ArrayList<T>> typeToken) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // The TypeToken carries the element type. Without it, Gson would fill the list with maps
        // instead of T.
        return GSON.fromJson(json, typeToken.getType());
    }

    /**
     * Same as {@link #parseList} but never gives null: missing text gives an empty list.
     */
    public static <T> ArrayList<T> parseList2(String json, TypeToken<ArrayList<T>> typeToken) {
        ArrayList<T> list = parseList(json, typeToken);
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * This model as JSON, e.g. to send back to the server or to keep in a field.
     */
    public String toJsonString() {
        // Gson serializes the runtime class, so subclass fields are included.
        return GSON.toJson(this);
    }
}
