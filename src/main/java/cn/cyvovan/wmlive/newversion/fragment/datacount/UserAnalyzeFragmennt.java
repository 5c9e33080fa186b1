/*
 * Shows a line chart of user trends with two series, visits and new users, and a pair of radio
 * buttons picks the series. initBundle reads the request id, initView sets up the axes, marker and
 * button listener, and initData requests the trend data. The response fills both entry lists and
 * draws the visits series. The button listener and the x-axis formatter read the same two lists,
 * so those lists are state shared by the callback, the listener and the formatter.
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.XYAxisEntry;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion.view.MyMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAnalyzeFragmennt extends BaseFragment
{
    @Bind(R.id.user_chart)
    LineChart lineChart;
    @Bind(R.id.rg_user)
    RadioGroup rgUser;
    @Bind(R.id.rb_user_visits_tendency)
    RadioButton rbVisitsTendency;
    @Bind(R.id.rb_user_add_tendency)
    RadioButton rbAddTendency;

    /**
     * Sent with the trend request and set from the "key" bundle entry, so initBundle has to run
     * before initData.
     */
    String zbid;
    @Override
    public void initBundle(Bundle bundle)
    {
        zbid=bundle.getString("key");
    }

    @Override
    public void onClick(int id)
    {

    }

    @Override
    public void initView()
    {
        // Both buttons share one listener, which redraws only for the button that becomes checked.
        rbVisitsTendency.setOnCheckedChangeListener(changeListener);
        rbAddTendency.setOnCheckedChangeListener(changeListener);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter()
        {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase)
            {
                // The label comes from the list of the currently checked button, so it matches the
                // series on screen. Any value outside 1..size gets an empty label, including the
                // axis minimum 0. A fractional value such as 2.5 is cut to 2 by the cast and shows
                // the second point's label.
                switch (rgUser.getCheckedRadioButtonId())
                {
                    case R.id.rb_user_visits_tendency:
                        // Entries are built with x = k+1, so x=3 is the third point, at index 2.
                        return value<=vctcountArray.size()&&value>=1?vctcountArray.get((int) value - 1).getXaxis():"";
                    case R.id.rb_user_add_tendency:
                        return  value<=utcountArray.size()&&value>=1?utcountArray.get((int) value - 1).getXaxis():"";
                    default:
                        return "";
                }
            }
        };

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for about four x labels without forcing them onto evenly spaced positions.
        xAxis.setLabelCount(4,false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Starting the axis at 0 leaves room before the first point, which sits at x = 1.
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(xAxisFormatter);


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);


        lineChart.animateY(1000);

    }

    @Override
    public int getResourceId()
    {
        return R.layout.fragment_useranalyze;
    }

    @Override
    public void initData()
    {
        // The class's simple name goes along as the request tag. onError does nothing, so after a
        // failed request the chart keeps what it already showed.
        VzanApiNew.CharData.GetUserTrend(mContext, zbid, UserAnalyzeFragmennt.class.getSimpleName(), new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int i)
            {

            }

            @Override
            public void onResponse(String s, int i) throws Exception
            {
                // The data object is read as a map of strings. Its "vctcount" and "utcount" values
                // are JSON array texts, and each element holds an "x" label and an integer "y".
                ReturnBean2<Map<String, String>> bean = ReturnBean2.fromJson(s,Map.class);

                if (bean.isok())
                {
                    // Both lists are emptied before refilling, so a repeated load replaces the old
                    // points instead of appending to them.
                    vctcountArray.clear();
                    utcountArray.clear();
                    String vctcount = bean.getDataObj().get("vctcount");
                    JSONArray array = new JSONArray( vctcount);
                    for (int k=0;k<array.length();k++)
                    {
                        JSONObject temp = array.getJSONObject(k);
                        // Each entry gets the x label, y as text, the 1-based position k+1 and y
                        // as a number. For example, the third element with y = 12 lands at
                        // position 3 with value 12.
                        vctcountArray.add( new XYAxisEntry(temp.getString("x"),temp.getInt("y")+"",k+1,temp.getInt("y")));
                    }

                    String utcount = bean.getDataObj().get("utcount");
                    JSONArray array1 = new JSONArray( utcount);
                    for (int k=0;k<array1.length();k++)
                    {
                        JSONObject temp = array1.getJSONObject(k);
                        utcountArray.add( new XYAxisEntry(temp.getString("x"),temp.getInt("y")+"",k+1,temp.getInt("y")));
                    }
                    // The visits series is drawn first, and the new-users list is only drawn once
                    // its button is checked.
                    setData(vctcountArray);
                }
                else
                {
                    ToastManager.show(bean.getMsg());
                }
            }
        });
    }
    ArrayList<XYAxisEntry> vctcountArray=new ArrayList<>();
    ArrayList<XYAxisEntry> utcountArray=new ArrayList<>();

    /**
     * The parameter hides the field of the same name, so whichever list is passed is drawn. An
     * empty list shows a no-data toast and leaves the chart's current data untouched.
     */
    private void setData(List<XYAxisEntry> utcountArray)
    {
        if (utcountArray.size() <= 0){
            ToastManager.show(getString(R.string.no_data));
            return;
        }
        // Each call builds a fresh data set from the given entries and replaces the chart data, so
        // switching series never mixes points.
        LineDataSet set1 = new LineDataSet(utcountArray, getString(R.string.user_analyze));
        set1.setLineWidth(1f);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.red));
        set1.setCircleColor(getResources().getColor(R.color.red));
        set1.setDrawCircleHole(true);
        set1.setCircleHoleRadius(3f);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        lineChart.invalidate();

    }
    CompoundButton.OnCheckedChangeListener changeListener=new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
        {
            switch (compoundButton.getId())
            {
                case R.id.rb_user_visits_tendency:
                    // When the checked button changes, the old button also fires with b false, and
                    // that call is ignored so only the newly checked series is drawn.
                    if (b)
                        setData(vctcountArray);
                    break;
                case R.id.rb_user_add_tendency:
                    if (b)
                        setData(utcountArray);
                    break;

            }
        }
    };

    @Override
    public void onResumeOnMe()
    {

    }

    @Override
    public void onPauseOnMe()
    {

    }
}
