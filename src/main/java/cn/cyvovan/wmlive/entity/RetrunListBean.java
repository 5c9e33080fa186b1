/*
 * Generic response envelope whose Msg field holds a list of T, alongside an ok flag, a code string
 * and an untyped dataObj. fromJson and toJson hand Gson a ParameterizedType built at run time,
 * RetrunListBean<clazz>, so the list elements are read and written as the given class. Gson
 * matches JSON keys to field names exactly, so the key must be Msg with a capital M.
 */
package cn.cyvovan.wmlive.entity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class RetrunListBean<T> extends BaseBean {


    //{
    // "isok":true,
    // "Msg":[{}],
    //"code":""，
    //"dataObj":{}
    // }
    String code;
    boolean isok;


    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings, booleans or doubles
     * rather than with any entity type.
     */
    Object dataObj;//其他


    public boolean isok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }


    List<T> Msg;

    public List<T> getMsg() {
        return Msg;
    }

    public void setMsg(List<T> msg) {
        Msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }


    /**
     * Without the type argument, Gson would read each Msg element as a map. With it,
     * fromJson(json, NavEntity.class) yields Msg as a List of NavEntity. The return type is raw,
     * so assigning it to a parameterized variable is an unchecked conversion.
     */
    public static RetrunListBean fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(RetrunListBean.class, clazz));
    }

    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(RetrunListBean.class, clazz));
    }

    /**
     * getOwnerType returns null because the raw class given is top-level.
     */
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
