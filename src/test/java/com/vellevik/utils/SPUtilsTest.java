package com.vellevik.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cyvovan.wmlive.VzanPlayApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void loginFlagStoredBySPUtilsIsWhatIsLoginReads() {
        assertFalse(VzanPlayApplication.isLogin());
        SPUtils.put(VzanPlayApplication.getContext(), "is_login", true);
        assertTrue(VzanPlayApplication.isLogin());
        SPUtils.put(VzanPlayApplication.getContext(), "is_login", false);
        assertFalse(VzanPlayApplication.isLogin());
        SPUtils.put(VzanPlayApplication.getContext(), "wx_union_id", "union-1");
        assertTrue(VzanPlayApplication.isLogin());
    }

    @Test
    public void valuesComeBackWithTheTypeOfTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "vz_zbid", 42);
        SPUtils.put(context, "len", 5000000000L);
        SPUtils.put(context, "ratio", 1.5f);
        SPUtils.put(context, "uid", "u1");
        SPUtils.put(context, "other", new StringBuilder("sb"));

        assertEquals(42, SPUtils.get(context, "vz_zbid", 0));
        assertEquals(5000000000L, SPUtils.get(context, "len", 0L));
        assertEquals(1.5f, SPUtils.get(context, "ratio", 0f));
        assertEquals("u1", SPUtils.get(context, "uid", ""));
        assertEquals("sb", SPUtils.get(context, "other", ""));
        assertEquals(7, SPUtils.get(context, "missing", 7));
        assertEquals("0", SPUtils.get(context, "vz_id", "0"));
    }
}
