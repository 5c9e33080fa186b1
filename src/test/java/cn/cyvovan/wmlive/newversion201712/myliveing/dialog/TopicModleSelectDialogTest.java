package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.app.Dialog;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The create button of the main screen opens the create sheet, which shows the weather of the city
 * the server places the host in (the city's weather code comes from the app's CodeOfCity.json),
 * here the stand-in's city and reading.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicModleSelectDialogTest {
    @Test
    public void theCreateSheetShowsTheWeatherOfTheHostsCity() throws Exception {
        // The expected text at the end is the weather reading for this login's city.
        StandInUser.login("weatherhost");
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        main.findViewById(R.id.vCreate).performClick();
        TopicModleSelectDialog sheet = null;
        // The main screen may have shown other dialogs; the loop keeps the last create sheet among
        // all shown dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TopicModleSelectDialog) {
                sheet = (TopicModleSelectDialog) dialog;
            }
        }
        assertNotNull("the create sheet shows", sheet);
        TextView weather = (TextView) sheet.findViewById(R.id.tvWeather);
        // The weather arrives after the sheet shows, so the text is compared only once it is
        // non-empty.
        StandInUser.await(() -> weather.getText().length() > 0);
        assertEquals("北京: 晴 15℃", weather.getText().toString());
    }
}
