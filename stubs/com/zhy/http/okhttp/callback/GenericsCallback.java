/*
 * Stand-in for the okhttputils request library, which no registry serves: a callback whose result
 * type is read from the subclass's type argument and filled by an IGenericsSerializator. The
 * before/after/error steps go to the serializator unless a subclass overrides them.
 */
package com.zhy.http.okhttp.callback;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    protected IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    public void onBefore(Request request, int id) {
        if (mGenericsSerializator != null) {
            mGenericsSerializator.onBefore(request, id);
        }
    }

    @Override
    public void onAfter(int id) {
        if (mGenericsSerializator != null) {
            mGenericsSerializator.onAfter(id);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (mGenericsSerializator != null) {
            mGenericsSerializator.onError(call, e, id);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Class<?> type = resultClass();
        if (type == String.class) {
            return (T) body;
        }
        return (T) mGenericsSerializator.transform(body, type);
    }

    /**
     * The raw class of T as named by the first generic superclass that names it.
     */
    private Class<?> resultClass() {
        // The library casts the direct superclass's type argument to Class; this stub walks up the
        // chain and takes raw types.
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && ((ParameterizedType) sup).getRawType() == GenericsCallback.class) {
                return rawType(((ParameterizedType) sup).getActualTypeArguments()[0]);
            }
            c = c.getSuperclass();
        }
        throw new IllegalStateException("GenericsCallback needs a concrete type argument");
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return java.lang.reflect.Array.newInstance(
                    rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        throw new IllegalStateException("GenericsCallback needs a concrete type argument: " + type);
    }
}
