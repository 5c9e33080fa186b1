package cn.cyvovan.wmlive.newversion201712.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/** Test support for the live screens: finding a chat row by its text, and the server's JSON answers. */
public final class ChatListViews {

    /**
     * Static helpers only; no instances.
     */
    private ChatListViews() {
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done, for at most 60 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        // At the time limit it returns quietly; the caller's assert reports it.
        for (long end = System.currentTimeMillis() + 60000; !done.call() && System.currentTimeMillis() < end; ) {
            // A duration advances the looper clock, so posts delayed up to 100 ms run. The sleep
            // gives background threads time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until a shown text in the list contains text, for at most 60 s. */
    public static View awaitText(View list, String text) throws Exception {
        View shown = null;
        for (long end = System.currentTimeMillis() + 60000; shown == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            shown = findText(list, text);
        }
        return shown;
    }

    public static View findText(View view, String text) {
        // Only shown views count, so hidden views holding old text are not matched; the match is
        // by substring.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order; the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static MockResponse json(String body) {
        // Every answer is marked as JSON.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
