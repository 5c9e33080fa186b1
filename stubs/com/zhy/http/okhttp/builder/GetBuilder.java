/*
 * Stand-in for the okhttputils request library, which no registry serves: a GET request whose
 * parameters go into the query string.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(new OkHttpRequest(url, tag, params, headers, id) {
            @Override
            protected Request.Builder prepare(Request.Builder builder, Callback callback) {
                HttpUrl parsed = HttpUrl.parse(url);
                if (parsed == null) {
                    throw new IllegalArgumentException("unexpected url: " + url);
                }
                HttpUrl.Builder query = parsed.newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            query.addQueryParameter(e.getKey(), e.getValue());
                        }
                    }
                }
                return builder.url(query.build()).get();
            }
        });
    }
}
