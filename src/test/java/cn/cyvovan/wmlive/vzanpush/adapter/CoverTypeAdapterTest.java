/*
 * Checks, under Robolectric, how CoverTypeAdapter merges an edited cover layer into its list. A
 * layer whose ids match a saved row takes that row's place, and one with new ids is appended.
 * clearAllCheckCover then unsets the checked flag. Every entity comes from the layer helper with
 * type CoverText, so only their ids tell them apart.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoverTypeAdapterTest {

    /**
     * Builds a text layer keyed by ids; two calls with the same number stand for one layer saved
     * and then edited.
     */
    private static CoverTypeEntity layer(long ids) {
        CoverTypeEntity e = new CoverTypeEntity();
        e.setIds(ids);
        e.setCoverType(CoverTypeEntity.CoverType.CoverText);
        return e;
    }

    @Test
    public void editedLayerReplacesItsRowAndNewLayerIsAdded() {
        CoverTypeAdapter adapter = new CoverTypeAdapter(RuntimeEnvironment.getApplication());
        ArrayList<CoverTypeEntity> saved = new ArrayList<>();
        saved.add(layer(1));
        saved.add(layer(2));
        adapter.setData(saved);

        CoverTypeEntity edited = layer(2);
        adapter.replaceOrAddCover(edited);
        assertEquals(2, adapter.getData().size());
        // assertSame, not equals: the edited object itself must sit at index 1, where layer 2 was,
        // and the size stays 2.
        assertSame(edited, adapter.getData().get(1));

        adapter.replaceOrAddCover(layer(3));
        assertEquals(3, adapter.getData().size());

        adapter.getData().get(0).setChecked(true);
        adapter.clearAllCheckCover();
        assertFalse(adapter.getData().get(0).isChecked());
    }
}
