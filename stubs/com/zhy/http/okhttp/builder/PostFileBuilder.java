/*
 * Stand-in for the okhttputils request library, which no registry serves: a POST whose whole body
 * is one file. Upload progress goes to the callback's inProgress.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.CountingRequestBody;
import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        final File body = file;
        return new RequestCall(new OkHttpRequest(url, tag, params, headers, id) {
            @Override
            protected Request.Builder prepare(Request.Builder builder, Callback callback) {
                if (body == null) {
                    throw new IllegalArgumentException("no file to post");
                }
                // The type is guessed from the name here; the library defaults to
                // application/octet-stream.
                RequestBody content = RequestBody.create(PostFormBuilder.guessType(body.getName()), body);
                return builder.url(url).post(new CountingRequestBody(content, callback, id));
            }
        });
    }
}
