/*
 * Generic response envelope in which the list of T sits in dataObj and Msg is left untyped, with
 * code and the ok flag alongside. fromJson builds RetrunListBean2<clazz> at run time so that Gson
 * reads each dataObj element as the given class, and toJson writes with the same type.
 */
package cn.cyvovan.wmlive.entity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class RetrunListBean2<T> extends BaseBean{

    boolean isok;
    /**
     * Untyped, so Gson fills it with generic maps, lists, strings, booleans or doubles, depending
     * on the JSON.
     */
    Object Msg;//其他
    String code;


    public boolean isok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    List<T> dataObj;

    public List<T> getDataObj() {
        return dataObj;
    }

    public void setDataObj(List<T> dataObj) {
        this.dataObj = dataObj;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object msg) {
        Msg = msg;
    }


    /**
     * clazz is varargs and is passed straight through as the type arguments. For the single
     * parameter T, pass one class: for example, fromJson(json, ShareEntity.class) gives dataObj as
     * a List of ShareEntity.
     */
    public static RetrunListBean2 fromJson(String json, Class... clazz) {
        return new Gson().fromJson(json, type(RetrunListBean2.class, clazz));
    }

    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(RetrunListBean2.class, clazz));
    }

    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }





}
