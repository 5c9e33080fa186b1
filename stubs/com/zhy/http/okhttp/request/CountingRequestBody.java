/*
 * Stand-in for the okhttputils request library, which no registry serves: a request body that
 * reports the bytes written so far to the callback's inProgress, on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Passes type and length through from the wrapped body and counts bytes in a forwarding sink; a
 * null callback writes straight through.
 */
public class CountingRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final Callback callback;
    private final int id;

    public CountingRequestBody(RequestBody delegate, Callback callback, int id) {
        this.delegate = delegate;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (callback == null) {
            delegate.writeTo(sink);
            return;
        }
        final long total = contentLength();
        final Handler main = new Handler(Looper.getMainLooper());
        Sink counting = new ForwardingSink(sink) {
            long written;
            int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (total <= 0) {
                    return;
                }
                final float progress = written * 1.0f / total;
                int percent = (int) (progress * 100);
                // Reports once per whole percent and never for an unknown length; okhttputils
                // reports after every write.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, id);
                        }
                    });
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }
}
