package com.vellevik.core;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Test
    public void finishAllFinishesEveryRegisteredActivityButNotRemovedOnes() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        Activity gone = Robolectric.buildActivity(Activity.class).create().get();
        ActivityManager manager = ActivityManager.getActivityManager();
        manager.addActivity(first);
        manager.addActivity(second);
        manager.addActivity(gone);
        manager.removeActivity(gone);

        manager.finishAllActivity();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(gone.isFinishing());
    }
}
