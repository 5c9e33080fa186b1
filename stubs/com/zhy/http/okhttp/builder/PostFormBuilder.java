/*
 * Stand-in for the okhttputils request library, which no registry serves: a POST of form fields,
 * sent as multipart/form-data with the added files when there are any, as url-encoded form
 * otherwise. Upload progress goes to the callback's inProgress.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.CountingRequestBody;
import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Keeps file parts in order and builds a request whose POST body is url-encoded fields, or
 * multipart with the fields and then the files once any file was added, wrapped for upload
 * progress.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FilePart> files = new ArrayList<>();

    private static class FilePart {
        final String key;
        final String filename;
        final File file;

        FilePart(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FilePart(name, filename, file));
        return this;
    }

    /**
     * Each entry becomes a part under key, named by the entry's key.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                this.files.add(new FilePart(key, e.getKey(), e.getValue()));
            }
        }
        return this;
    }

    @Override
    public RequestCall build() {
        final List<FilePart> parts = new ArrayList<>(files);
        return new RequestCall(new OkHttpRequest(url, tag, params, headers, id) {
            @Override
            protected Request.Builder prepare(Request.Builder builder, Callback callback) {
                RequestBody body;
                if (parts.isEmpty()) {
                    FormBody.Builder form = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            // Null keys or values are dropped here; okhttputils hands every entry
                            // to the OkHttp builder, which fails on null.
                            if (e.getKey() != null && e.getValue() != null) {
                                form.add(e.getKey(), e.getValue());
                            }
                        }
                    }
                    body = form.build();
                } else {
                    MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            if (e.getKey() != null && e.getValue() != null) {
                                multi.addFormDataPart(e.getKey(), e.getValue());
                            }
                        }
                    }
                    for (FilePart part : parts) {
                        multi.addFormDataPart(part.key, part.filename,
                                RequestBody.create(guessType(part.filename), part.file));
                    }
                    body = multi.build();
                }
                return builder.url(url).post(new CountingRequestBody(body, callback, id));
            }
        });
    }

    static MediaType guessType(String filename) {
        String type = filename == null ? null : URLConnection.getFileNameMap().getContentTypeFor(filename);
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
