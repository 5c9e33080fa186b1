/*
 * Stand-in for the afinal library, which no registry serves: downloads over okhttp3 into a local
 * file, reporting to an AjaxCallBack on the Android main thread. A failed download leaves no
 * partial file behind.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike afinal's FinalHttp, which also sends GET and POST requests and whose download returns an
 * HttpHandler that can stop the transfer, this stub offers only download, and it returns nothing,
 * so a started download cannot be cancelled.
 */
public class FinalHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Fetches url into the file at target (its folder is made if needed) and hands that file to
     * onSuccess.
     */
    public void download(String url, String target, final AjaxCallBack<File> callBack) {
        final File file = new File(target);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (final IllegalArgumentException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, 0, e.getMessage());
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            /** Set once the target file is being written, so a failure after it removes the rest. */
            boolean writing;

            @Override
            public void onFailure(Call call, IOException e) {
                fail(e, 0, e.getMessage(), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(new IOException("HTTP " + response.code()), response.code(),
                                "download failed: HTTP " + response.code(), false);
                        return;
                    }
                    File dir = file.getAbsoluteFile().getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    final long total = response.body().contentLength();
                    long done = 0;
                    long lastReport = 0;
                    writing = true;
                    byte[] buf = new byte[8192];
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            long now = SystemClock.uptimeMillis();
                            if (callBack.isProgress() && now - lastReport >= callBack.getRate()) {
                                lastReport = now;
                                loading(total, done);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    if (callBack.isProgress()) {
                        loading(total, done);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    fail(e, 0, e.getMessage(), writing);
                } finally {
                    response.close();
                }
            }

            private void loading(final long total, final long done) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, done);
                    }
                });
            }

            private void fail(final Throwable t, final int errorNo, final String msg, boolean removePartial) {
                if (removePartial && file.exists()) {
                    file.delete();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(t, errorNo, msg);
                    }
                });
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
