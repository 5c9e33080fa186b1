package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cyvovan.wmlive.entity.LiveTagEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveTagAdapterTest {

    @Test
    public void singleSelectKeepsOneTagChecked() {
        LiveTagEntity a = new LiveTagEntity();
        LiveTagEntity b = new LiveTagEntity();
        LiveTagAdapter adapter = new LiveTagAdapter(RuntimeEnvironment.getApplication(), false);
        adapter.addData(Arrays.asList(a, b));

        adapter.toggle(0);
        adapter.toggle(1);
        assertFalse(a.isCheck());
        assertTrue(b.isCheck());

        adapter.toggle(1);
        assertFalse(b.isCheck());
    }
}
