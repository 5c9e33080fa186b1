/*
 * Stand-in for the okhttputils request library, which no registry serves: request builders over
 * one shared okhttp3 client. Requests run on OkHttp's threads; the callback's onBefore, inProgress,
 * onResponse, onError and onAfter run on the Android main thread, each with the request's id.
 * A response outside 200-299 goes to onError. A call cancelled by cancelTag gets only onAfter.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    /** Used when a request is executed without a callback. */
    private static final Callback<Object> NO_CALLBACK = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };

    public OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Makes the given client (a default one for null) the one every later request goes through.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    @SuppressWarnings("unchecked")
    public void execute(RequestCall requestCall, Callback callback) {
        final Callback<Object> cb = callback == null ? NO_CALLBACK : (Callback<Object>) callback;
        final int id = requestCall.getOkHttpRequest().getId();
        final Call call;
        try {
            call = requestCall.buildCall(cb);
        } catch (final Exception e) {
            sendFailure(null, e, cb, id);
            return;
        }
        final Request request = call.request();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onBefore(request, id);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    sendAfter(cb, id);
                } else {
                    sendFailure(call, e, cb, id);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendAfter(cb, id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(call, new IOException("request failed, response code: "
                                + response.code()), cb, id);
                        return;
                    }
                    Object result = cb.parseNetworkResponse(response, id);
                    sendSuccess(call, result, cb, id);
                } catch (Exception e) {
                    sendFailure(call, e, cb, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Cancels every queued or running request made with this tag.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void sendFailure(final Call call, final Exception e, final Callback<Object> cb, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    cb.onError(call, e, id);
                } finally {
                    cb.onAfter(id);
                }
            }
        });
    }

    private void sendSuccess(final Call call, final Object result, final Callback<Object> cb, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    cb.onResponse(result, id);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse failed for request " + id, e);
                    cb.onError(call, e, id);
                } finally {
                    cb.onAfter(id);
                }
            }
        });
    }

    private void sendAfter(final Callback<Object> cb, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onAfter(id);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mDelivery.post(r);
        }
    }
}
