package cn.cyvovan.wmlive.entity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Single-object answer: unlike ReturnBean, the object sits in dataObj as a T and Msg is untyped
 * (mostly the server's message text).
 */
public class ReturnBean2<T> extends BaseBean {
    // {
    // "isok":true,
    // "Msg":"",
    // "code":"",
    // "dataObj":{}
    // }
    boolean isok;
    /**
     * Declared as Object because the server may send text or another shape, so check the type
     * before casting.
     */
    Object Msg;//其他
    String code;
    T dataObj;//具体

    public boolean isok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object msg) {
        Msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getDataObj() {
        return dataObj;
    }

    public void setDataObj(T dataObj) {
        this.dataObj = dataObj;
    }

    /**
     * Passes the class as the type argument so Gson builds a clazz for dataObj; a plain fromJson
     * call would leave a map.
     */
    public static ReturnBean2 fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(ReturnBean2.class, clazz));
    }

    /**
     * Uses the same parameterized type so dataObj is written with clazz's fields, matching what
     * fromJson reads.
     */
    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(ReturnBean2.class, clazz));
    }

    /**
     * A minimal ParameterizedType for Gson. The null owner suits top-level classes, and args are
     * used as given, so pass exactly one for ReturnBean2.
     */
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
