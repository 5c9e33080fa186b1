package cn.cyvovan.wmlive.vzanpush.utils;

import android.app.Application;

import cn.cyvovan.wmlive.vzanpush.entity.PushLcpsSourceEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The push settings and sources the push screens keep go into the FinalDb SQLite database and come
 * back from it; the utilities need only a Context, so a plain Application is used.
 */
@RunWith(RobolectricTestRunner.class)
public class PushParamsSettingUtilsTest {

    @Test
    public void settingsAndSourcesAreStoredAndReadBack() {
        // Dropping the cached instance makes getPushParamsSettingUtils build it again with this
        // test's Application.
        PushParamsSettingUtils.mPushParamsSettingUtils = null;
        PushParamsSettingUtils utils = PushParamsSettingUtils.getPushParamsSettingUtils(RuntimeEnvironment.getApplication());
        // The app keeps one database for the process: start from what an earlier test left empty.
        utils.clearAllPushParamsSetting();

        // The first read stores the defaults and hands back the stored row.
        PushParamsSettingEntity settings = utils.getPushParamsSettingEntity();
        // A positive id shows that the defaults went through the database, not only into memory.
        assertTrue(settings.getId() > 0);
        // The default volume is 100.
        assertEquals(100, settings.getMicrphoneVolume());
        settings.setMicrphoneVolume(35);
        settings.setOpenBeauty(true);
        utils.updatePushParamsSettingEntity(settings);
        PushParamsSettingEntity reread = utils.getPushParamsSettingEntity();
        // The same id means the update changed the existing row and did not add a second settings
        // row.
        assertEquals(settings.getId(), reread.getId());
        assertEquals(35, reread.getMicrphoneVolume());
        assertTrue(reread.isOpenBeauty());

        for (int index = 1; index <= 2; index++) {
            PushLcpsSourceEntity source = new PushLcpsSourceEntity();
            source.setCurrentSourceIndex(index);
            source.setSourceTitle("camera " + index);
            // 5000000000 and 10000000000 are past the int limit of 2147483647, so this checks that
            // the full long survives the round trip.
            source.setCurrentUs(5000000000L * index);
            utils.savePushLcpsSourceEntity(source);
        }
        // Only the source with index 1 goes; the one with index 2 must stay.
        utils.deletePushLcpsSourceEntityByIndex(1);
        ArrayList<PushLcpsSourceEntity> sources = utils.getAllPushLcpsSourceEntity();
        assertEquals(1, sources.size());
        assertEquals("camera 2", sources.get(0).getSourceTitle());
        assertEquals(10000000000L, sources.get(0).getCurrentUs());
        // An index with no row gives null, not an exception.
        assertNull(utils.getPushLcpsSourceEntityByIndex(1));

        utils.clearAllPushParamsSetting();
        assertTrue(utils.getAllPushLcpsSourceEntity().isEmpty());
        // After clearing, the next read stores the defaults again, and beauty is off in them.
        assertFalse(utils.getPushParamsSettingEntity().isOpenBeauty());
    }
}
