package cn.cyvovan.wmlive.manager;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Switching the player to a source it cannot open (a video file that is not there) ends in the
 * manager's switch-failure path: the loading hint shows, then hides, and the error is reported.
 * The manager needs only an Activity, not the app's start-up, so a plain Application is used.
 */
@RunWith(RobolectricTestRunner.class)
public class VzanPlayerManagerTest {

    @Test
    public void switchToSourceThatCannotBeOpenedReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // Every callback records a tag, so any unexpected call shows up in the list compared
        // below.
        VzanPlayerManager manager = new VzanPlayerManager(activity, new SurfaceView(activity), new VzanPlayerManagerListener() {
            public void onLoading() { calls.add("loading"); }
            public void onNormalLive() { calls.add("normal"); }
            public void onLoadingFinish() { calls.add("loadingFinish"); }
            public void onComplete() { calls.add("complete"); }
            public void onSchedule(long duration, long position) { calls.add("schedule"); }
            public void onError(String msg) { calls.add("error:" + msg); }
            public void onVideoResolution(int width, int height) { calls.add("resolution"); }
            public void onTotalLength(int length) { calls.add("length"); }
            public void isLiveing(boolean isLiveing) { calls.add("live"); }
            public void onStopPush() { calls.add("stopPush"); }
            public void onReconnectLoading() { calls.add("reconnect"); }
            public void onReconnectLoadingFinish() { calls.add("reconnectFinish"); }
        });

        // The file is never created, so the player cannot open this source.
        File missing = new File(activity.getCacheDir(), "missing.mp4");
        manager.changePlaySource(Uri.fromFile(missing).toString());

        // Order and content are both exact: the hint shows, then hides, then the manager's fixed
        // failure message arrives, and nothing else.
        assertEquals(Arrays.asList("loading", "loadingFinish", "error:切换视频源失败"), calls);
        manager.onDestrory();
    }
}
