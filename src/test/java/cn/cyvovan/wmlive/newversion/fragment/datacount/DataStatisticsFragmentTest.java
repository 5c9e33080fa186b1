/*
 * Drives the statistics screens through UIHelper and HostJobRule. Canned JSON answers are
 * registered per path before any screen opens. The statistics page is started from a plain
 * activity with the room id under "key", and a click on its data_number entry opens the counts
 * page. The test waits until both line charts hold data and checks that the user-trend request
 * carried that id as zbid. It then compares each chart's single data set as x/y pairs, before and
 * after the tendency and user-add buttons switch series; points() and label() read the chart state
 * being compared.
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The host opens the room's data statistics (as the room menu does, with the room id), then the
 * head-count page: the user and tendency tabs draw the server's series in their charts, and the
 * tendency buttons switch the series shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStatisticsFragmentTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void chartsDrawTheRoomsSeriesFromTheServer() throws Exception {
        // Each series is a JSON array held as a string inside dataObj, so its quotes are escaped
        // twice, once for the inner string and once for Java. By the assertions below, vctcount is
        // the user chart's default series and utcount the one shown after the user-add button.
        host.answers.put("/VZLive/GetUserTrend", "{\"isok\":true,\"dataObj\":{"
                + "\"vctcount\":\"[{\\\"x\\\":\\\"05-01\\\",\\\"y\\\":12},{\\\"x\\\":\\\"05-02\\\",\\\"y\\\":30}]\","
                + "\"utcount\":\"[{\\\"x\\\":\\\"05-01\\\",\\\"y\\\":2},{\\\"x\\\":\\\"05-02\\\",\\\"y\\\":4}]\"}}");
        // rcount is the tendency chart's default series and fcount the one shown after the
        // attention button. bcount is an empty array and is not checked here.
        host.answers.put("/VZLive/GetChartData", "{\"isok\":true,\"dataObj\":{"
                + "\"rcount\":\"[{\\\"x\\\":\\\"05-01\\\",\\\"y\\\":40},{\\\"x\\\":\\\"05-02\\\",\\\"y\\\":55},{\\\"x\\\":\\\"05-03\\\",\\\"y\\\":61}]\","
                + "\"fcount\":\"[{\\\"x\\\":\\\"05-01\\\",\\\"y\\\":1},{\\\"x\\\":\\\"05-02\\\",\\\"y\\\":6},{\\\"x\\\":\\\"05-03\\\",\\\"y\\\":9}]\","
                + "\"bcount\":\"[]\"}}");
        Bundle bd = new Bundle();
        // The room id goes under "key", as the room menu passes it; the zbid assertion below
        // expects this same "77".
        bd.putString("key", "77");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.DataStatisticsFragments, bd);
        // The counts page can only be taken after the data_number click that asks for it, so these
        // steps must keep this order.
        Activity statistics = host.launchNext();
        statistics.findViewById(R.id.data_number).performClick();
        Activity counts = host.launchNext();

        final LineChart users = (LineChart) counts.findViewById(R.id.user_chart);
        final LineChart tendency = (LineChart) counts.findViewById(R.id.tendency_chart);
        // The charts fill in only after the server answers arrive, so reading them earlier would
        // find null data.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return users.getData() != null && tendency.getData() != null;
            }
        });
        // The user-trend request must carry the bundle's "77" as its zbid form field.
        assertEquals("77", HostJobRule.form(host.take("/VZLive/GetUserTrend")).get("zbid"));
        // Entries are numbered from 1, so the second vctcount point, y 30, becomes 2.0/30.0.
        assertEquals("[1.0/12.0, 2.0/30.0]", points(users));
        assertEquals("[1.0/40.0, 2.0/55.0, 3.0/61.0]", points(tendency));
        // Each point is labelled with its own date, the last one too.
        assertEquals("05-01", label(tendency, 1f));
        // x = 3 is the third and last point, so the formatter must map x to the date at index x −
        // 1 all the way to the end of the list.
        assertEquals("05-03", label(tendency, 3f));

        ((RadioButton) counts.findViewById(R.id.rb_tendencyanalyze_attention)).performClick();
        // After the attention button the same chart holds fcount's three points in place of
        // rcount's.
        assertEquals("[1.0/1.0, 2.0/6.0, 3.0/9.0]", points(tendency));
        // The x-axis labels follow the group's checked button.
        assertEquals(R.id.rb_tendencyanalyze_attention,
                ((RadioGroup) counts.findViewById(R.id.rg_tendencyanalyze)).getCheckedRadioButtonId());
        ((RadioButton) counts.findViewById(R.id.rb_user_add_tendency)).performClick();
        assertEquals("[1.0/2.0, 2.0/4.0]", points(users));
    }

    /**
     * Formats x the way the chart's x-axis does, giving the date label drawn under that point.
     */
    private static String label(LineChart chart, float x) {
        return chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis());
    }

    /**
     * Renders the chart's data as "[x/y, x/y]". It first asserts there is exactly one data set, so
     * a series switch must replace the shown series rather than add a second one.
     */
    private static String points(LineChart chart) {
        assertEquals(1, chart.getData().getDataSetCount());
        List<Entry> entries = chart.getData().getDataSets().get(0).getEntries();
        StringBuilder sb = new StringBuilder("[");
        for (Entry e : entries) {
            // Only the first entry sees a builder holding just "[", so every later entry is
            // preceded by a separator.
            sb.append(sb.length() > 1 ? ", " : "").append(e.getX()).append('/').append(e.getY());
        }
        return sb.append(']').toString();
    }
}
