/*
 * Single-object response envelope: Msg holds one T next to an ok flag, a code string and an
 * untyped dataObj, and unlike the list envelopes it does not extend BaseBean. fromJson builds
 * ReturnBean<clazz> at run time so that Gson reads Msg as the given class instead of a map, and
 * toJson writes with the same type.
 */
package cn.cyvovan.wmlive.entity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReturnBean<T> {
    // {
    // "isok":true,
    // "Msg":{},
    // "dataObj":{}
    // }
    boolean isok;


    public boolean isok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }


    String code;

    T Msg;//具体

    public T getMsg() {
        return Msg;
    }

    public void setMsg(T msg) {
        Msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Object-typed, so Gson fills it with generic maps, lists, strings, booleans or doubles.
     */
    Object dataObj;//其他

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }


    /**
     * Returns a raw ReturnBean, so assigning the result to, for example, ReturnBean<PptEntity>
     * from fromJson(json, PptEntity.class) is an unchecked conversion that the compiler cannot
     * verify.
     */
    public static ReturnBean fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(ReturnBean.class, clazz));
    }

    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(ReturnBean.class, clazz));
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
