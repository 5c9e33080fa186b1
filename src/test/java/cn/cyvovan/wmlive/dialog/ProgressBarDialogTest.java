package cn.cyvovan.wmlive.dialog;

import static org.junit.Assert.assertEquals;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.view.RoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarDialogTest {

    @Test
    public void progressIsHeldBetweenZeroAndHundred() {
        ProgressBarDialog dialog = new ProgressBarDialog(RuntimeEnvironment.getApplication());
        RoundProgressBar bar = (RoundProgressBar) dialog.findViewById(R.id.progress_round);

        dialog.setProgress(42);
        assertEquals(42, bar.getProgress());

        dialog.setProgress(150);
        assertEquals(100, bar.getProgress());
        assertEquals(100, bar.getPercent());

        dialog.setProgress(-5);
        assertEquals(0, bar.getProgress());
    }
}
