/*
 * Stand-in for the okhttputils request library, which no registry serves: the callback a request
 * built through OkHttpUtils answers to. parseNetworkResponse runs on the OkHttp worker thread;
 * onBefore, inProgress, onResponse, onError and onAfter run on the Android main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Called on the main thread just before the request is sent.
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * Called on the main thread once the request has ended, after onResponse or onError.
     */
    public void onAfter(int id) {
    }

    /**
     * Upload or download progress on the main thread: progress from 0 to 1 of total bytes
     * (total is -1 when the length is unknown).
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Turns a successful response into the result handed to onResponse. Runs on the worker thread;
     * an exception thrown here goes to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    /**
     * An exception thrown here is passed to onError.
     */
    public abstract void onResponse(T response, int id) throws Exception;
}
