/*
 * Stand-in for the okhttputils request library, which no registry serves: turns a response body
 * into an object for GenericsCallback, and takes the callback's before/after/error steps.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

public interface IGenericsSerializator {

    <T> T transform(String response, Class<T> classOfT);

    void onError(Call call, Exception e, int id);

    void onAfter(int id);

    void onBefore(Request request, int id);
}
