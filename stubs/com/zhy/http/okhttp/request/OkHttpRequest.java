/*
 * Stand-in for the okhttputils request library, which no registry serves: what a builder collected
 * (url, tag, id, headers, parameters), turned into an okhttp3 Request when the call is executed.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequest {
    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params,
                            Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Sets the url, method and body on the builder; may throw for a bad url or file.
     */
    protected abstract Request.Builder prepare(Request.Builder builder, Callback callback);

    Request generateRequest(Callback callback) {
        // The library rejects a null url at build(); this stub rejects it only when the call is
        // made.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        Request.Builder builder = new Request.Builder();
        if (tag != null) {
            builder.tag(tag);
        }
        Headers.Builder h = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    h.add(e.getKey(), e.getValue());
                }
            }
        }
        builder.headers(h.build());
        return prepare(builder, callback).build();
    }
}
