/*
 * Response envelope holding only an ok flag and a list of T. fromJson builds
 * RetrunListBean3<clazz> at run time so that Gson reads each element as that class, and toJson
 * writes with the same type.
 */
package cn.cyvovan.wmlive.entity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class RetrunListBean3<T> extends BaseBean {

    boolean isok;

    public boolean isok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    /**
     * Gson maps JSON keys by field name, so the key read here is list, even though the accessors
     * are named getDataObj and setDataObj.
     */
    List<T> list;

    public List<T> getDataObj() {
        return list;
    }

    public void setDataObj(List<T> list) {
        this.list = list;
    }

    public static RetrunListBean3 fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(RetrunListBean3.class, clazz));
    }

    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(RetrunListBean3.class, clazz));
    }

    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
