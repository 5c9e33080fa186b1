/*
 * Inflates each XML file found in src/main/res/layout through its R.layout id, looked up by
 * reflection. The inflater uses AppTheme on an AppCompatActivity and a FrameLayout parent without
 * attaching. Failures are collected rather than stopping at the first, then reported together with
 * each layout's deepest cause.
 */
package cn.cyvovan.wmlive.res;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.cyvovan.wmlive.R;

import static org.junit.Assert.assertTrue;

/** Every layout of the app inflates, with the app's theme, into a parent as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        List<String> failed = new ArrayList<>();
        // The app's own layouts: those in src/main/res/layout (R.layout also holds the libraries').
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            // "foo.xml" becomes "foo", the name of the R.layout field.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (Exception | LinkageError e) {
                Throwable cause = e;
                // Inflation wraps errors, so the innermost cause is the one reported.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        // Checks that the folder was actually found and read, and not just that nothing failed.
        assertTrue(layouts.length > 300);
        assertTrue(failed.size() + " of " + layouts.length + " layouts failed:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
