/*
 * All keys share one private preferences file, FILE_NAME, reopened through getSharedPreferences on
 * every call, so the same key written from different places overwrites one value.
 */
package com.vellevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的存取：put 按值的类型选 putXxx，get 按默认值的类型选 getXxx，
 * 所以读写同一个 key 时要用同一种类型（如登录标记 "is_login" 是 Boolean，"vz_zbid" 是 Integer）。
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据：String、Integer、Boolean、Float、Long 各按其类型存，其他对象存 toString()，null 存空串
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString text and read back as a String: a Double
            // 1.5 comes back as "1.5".
            editor.putString(key, object == null ? "" : object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        editor.apply();
    }

    /**
     * 读取数据，返回值的类型与默认值相同；默认值为 null 或其他类型时按字符串读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSharedPreferences(context);
        if (defaultObject instanceof String) {
            // SharedPreferences throws ClassCastException when a key is read with a different type
            // than it was written with, for example an Integer value read with a String default.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default reads the key as a String and returns null when it is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
