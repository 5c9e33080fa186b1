package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.app.Dialog;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The create button of the main screen opens the create sheet, which shows the weather of the city
 * the server places the host in (the city's weather code comes from the app's CodeOfCity.json).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicModleSelectDialogTest {
    private final HomeServer server = new HomeServer();
    private final String oldWeatherHost = VzanApiNew12.WEATHER_HOST;

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
        String root = server.url("/");
        VzanApiNew12.WEATHER_HOST = root.substring(0, root.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        VzanApiNew12.WEATHER_HOST = oldWeatherHost;
        server.stop();
    }

    @Test
    public void theCreateSheetShowsTheWeatherOfTheHostsCity() throws Exception {
        server.answer("/VAjax/GetIpFromCity", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"Province\":\"广东\",\"city\":\"深圳\"}}");
        server.answer("/data/cityinfo/101280601.html",
                "{\"weatherinfo\":{\"city\":\"深圳\",\"weather\":\"多云\",\"temp1\":\"20℃\",\"temp2\":\"28℃\"}}");
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        main.findViewById(R.id.vCreate).performClick();
        TopicModleSelectDialog sheet = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TopicModleSelectDialog) {
                sheet = (TopicModleSelectDialog) dialog;
            }
        }
        assertNotNull("the create sheet shows", sheet);
        TextView weather = (TextView) sheet.findViewById(R.id.tvWeather);
        HomeServer.await(() -> weather.getText().length() > 0);
        assertEquals("深圳: 多云 24℃", weather.getText().toString());
    }
}
