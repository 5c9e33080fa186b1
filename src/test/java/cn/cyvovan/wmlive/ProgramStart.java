/*
 * Follows the app's own startup chain instead of a fixed list of screens. It checks which
 * Application class was created, resolves the launcher activity from the package manager, and then
 * walks the started-activity queue. Each intent it finds is built through Robolectric, given time
 * on the main looper, and drawn to a PNG by snapshot. The walk ends when nothing else is started,
 * when the intent names no component, or when MAX_SCREENS is reached.
 */
package cn.cyvovan.wmlive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.cyvovan.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a device would run it (README: "Start"): Robolectric creates the
 * Application that the manifest names and runs its onCreate; then the manifest's launcher activity
 * is launched, the main looper runs what is posted to it, and each activity started in turn is
 * launched too. A PNG of each screen goes to target/screens/, with a line per screen. The app runs
 * against the server's stand-in (stubs/cn/cyvovan/standin/server), started first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    /**
     * Caps the walk, so two activities that keep starting each other still finish; files are
     * numbered 1 to 6 at most.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        PrintStream out = System.out;
        // Started before any activity is built, so network calls made during setup already find a
        // server; its return value is only printed.
        out.println("[start] the server's stand-in answers at " + StandIn.start());
        Application app = RuntimeEnvironment.getApplication();
        // ApplicationInfo.className is the class the manifest declares, so the equality check
        // shows Robolectric built that class and not a plain Application.
        String named = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).className;
        assertEquals(named, app.getClass().getName());
        out.println("[start] Application created, onCreate completed: " + app.getClass().getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // With no launcher activity the test ends here and still passes.
        if (found.isEmpty()) {
            out.println("[start] the manifest has no launcher activity in the build yet: the Application alone was started");
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // setClassName changes launch itself and returns it; if several activities match, only the
        // first one is used.
        Intent next = launch.setClassName(app, found.get(0).activityInfo.name);
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            // The intent needs a component at this point: the first one gets it from setClassName,
            // and later ones are cleared at the check below when they have none.
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) cls, next).setup();
            Activity activity = controller.get();
            // Advancing the clock by 1.5 s runs delayed posts as well as ready ones, so a
            // one-second splash timer fires here and its started activity is found just below.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            snapshot(activity, png);
            out.println("[start] screen " + n + ": " + cls.getName() + " -> " + png.getPath());
            // Takes the application's queued start off the queue, so each started activity is
            // followed once and only the first one queued is used.
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                out.println("[start] " + cls.getSimpleName() + " asked for " + next + ", which no activity of the app handles");
                next = null;
            }
        }
    }

    /**
     * Until layout has run the decor view can measure 0 by 0, so 480 by 800 is used instead; PNG
     * is lossless, so the quality of 100 has no effect.
     */
    private static void snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
