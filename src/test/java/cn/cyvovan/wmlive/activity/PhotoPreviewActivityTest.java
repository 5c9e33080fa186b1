/*
 * Gives PhotoPreviewActivity three photos whose paths lie under the cache dir and opens it through
 * openThisActivity at index 1. The test then checks that the pager starts on that photo, that the
 * counter shows the one-based position over the total and follows a page change, and that the back
 * icon finishes the screen.
 */
package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.PhotoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen photo preview, opened the way its openThisActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @Test
    public void opensAtTheTappedPhotoAndCountsAsTheUserSwipes() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            PhotoModel photo = new PhotoModel();
            // Only the original path is set and no file is written, so the test exercises the
            // pager and counter rather than image decoding.
            photo.setOriginalPath(app.getCacheDir() + "/" + name);
            photos.add(photo);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPreviewActivity.openThisActivity(host, 1, photos);
        // The intent is read from the application's shadow, which records activity starts made
        // through any context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) preview.findViewById(R.id.photoview_vp);
        TextView counter = (TextView) preview.findViewById(R.id.photoview_tv_current);
        assertEquals(1, pager.getCurrentItem());
        // Index 1 shows as 2/3: the position plus one, over the list size of three.
        assertEquals("2/3", counter.getText().toString());

        pager.setCurrentItem(2);
        // setCurrentItem notifies the page-change listener synchronously, so the counter has
        // changed without idling the looper.
        assertEquals("3/3", counter.getText().toString());

        preview.findViewById(R.id.photoview_iv_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
