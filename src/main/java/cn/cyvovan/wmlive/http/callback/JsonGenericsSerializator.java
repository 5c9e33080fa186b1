/*
 * Supplies Gson deserialization and request-lifecycle hooks for the HTTP callbacks, and shows one
 * of two toast messages on error. The context is held weakly so that a pending request does not
 * keep an Activity alive.
 */
package cn.cyvovan.wmlive.http.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.vellevik.core.BaseApplication;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;

public class JsonGenericsSerializator implements IGenericsSerializator {
    Gson mGson = new Gson();
    private WeakReference<Context> mContext;

    private JsonGenericsSerializator() {
    }

    public JsonGenericsSerializator(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        // Maps the whole response text onto classOfT; Gson ignores JSON fields that the class does
        // not declare.
        return mGson.fromJson(response, classOfT);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A null exception, or one without a message, is treated as a network failure; any other
        // exception shows the server-busy message.
        if (e == null || e.getMessage() == null) {
            BaseApplication.showToast("访问网络失败");
        } else {
            BaseApplication.showToast("服务器繁忙,请稍候重试！");
        }
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onAfter(int id) {
        if (mContext != null) {
            Context mconext = mContext.get();
        }
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onBefore(Request request, int id) {
        if (mContext == null || mContext.get() == null) {
            return;
        }
        if (mContext.get() instanceof Activity) {
            // isDestroyed exists only from API 17, so older releases fall back to isFinishing, and
            // the SuppressLint above covers that call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) mContext.get()).isDestroyed()) {
                    return;
                }
            } else if (((Activity) mContext.get()).isFinishing()) {
                return;
            }
        }

    }
}
