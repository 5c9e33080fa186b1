/*
 * Loads three series of x/y points for one id: visit, attention and stop-talk counts. It draws one
 * series at a time as a line chart, picked by three radio buttons. initView sets up the axes, the
 * marker and the listeners. initData fetches and parses the series into three lists, then draws
 * the visits list. The check listener redraws with whichever list was just checked. The x-axis
 * formatter takes its labels from the list of the checked button, so the drawn list and the
 * checked button must agree for the labels to line up.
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

public class TendencyAnalyzeFragment extends BaseFragment {

    @Bind(R.id.tendency_chart)
    LineChart lineChart;
    @Bind(R.id.rg_tendencyanalyze)
    RadioGroup rgUser;
    @Bind(R.id.rb_tendencyanalyze_visits)
    RadioButton rbTendencyanalyzeVisits;
    @Bind(R.id.rb_tendencyanalyze_attention)
    RadioButton rbTendencyanalyzeAttention;
    @Bind(R.id.rb_tendencyanalyze_stoptalk)
    RadioButton rbTendencyanalyzeStoptalk;

    String zbid;

    @Override
    public void initBundle(Bundle bundle) {
        // The id is read straight from the arguments under "key", which matches the flat Bundle
        // that DataCountFragment gives its tabs.
        zbid = bundle.getString("key");
    }

    /**
     * The three series lists, each rebuilt from the response in initData; an entry's chart x
     * position is its index plus one.
     */
    ArrayList<XYAxisEntry> visitCounttArray = new ArrayList<>();
    ArrayList<XYAxisEntry> attentionCountArray = new ArrayList<>();
    ArrayList<XYAxisEntry> stopTalkArray = new ArrayList<>();
    @Override
    public void initView() {
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        rbTendencyanalyzeAttention.setOnCheckedChangeListener(changeListener);
        rbTendencyanalyzeVisits.setOnCheckedChangeListener(changeListener);
        rbTendencyanalyzeStoptalk.setOnCheckedChangeListener(changeListener);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {



                // Labels follow the checked button, not the data set on the chart, and each case
                // reads its own list. Any x outside 1..size, such as the axis minimum 0, gets an
                // empty label. A fractional x is truncated; for example, x = 3.5 with 5 entries
                // reads index 2.
                switch (rgUser.getCheckedRadioButtonId()){
                    case R.id.rb_tendencyanalyze_visits:
                        // Entries are built with x = i+1, so x=1 is the first point, at index 0.
                        return value <= (visitCounttArray.size()) && value>=1? visitCounttArray.get((int)value - 1).getXaxis(): "";
                    case R.id.rb_tendencyanalyze_attention:
                        return value <= (attentionCountArray.size()) && value>=1? attentionCountArray.get((int)value - 1).getXaxis(): "";
                    case R.id.rb_tendencyanalyze_stoptalk:
                        return value <= (stopTalkArray.size()) && value>=1? stopTalkArray.get((int)value - 1).getXaxis(): "";
                    default:
                        return "";
                }


            }
        };

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Up to six labels are shown on each axis, without forcing exactly six. Both axes start at
        // 0, so the first point, at x = 1, sits one step in from the left edge.
        xAxis.setLabelCount(6, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // The marker is shown when a point is highlighted and is tied to this chart.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        // 设置mv图表
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        lineChart.animateY(1000);

    }

    /**
     * 给折线图表赋值
     */
    private void setData(List<XYAxisEntry> values) {
        // An empty list shows a no-data toast and returns, so whatever the chart last drew stays
        // on screen.
        if (values.size() <= 0) {
            ToastManager.show(getString(R.string.no_data));
            return;
        }
        // Each call builds a new single-set LineData from the given list and replaces the chart's
        // data; invalidate then redraws it. The set label is always the tendency_analyze string,
        // whichever series is shown.
        LineDataSet set = new LineDataSet(values, getString(R.string.tendency_analyze));
        set.setLineWidth(1.0f);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(false);
        set.setColor(getResources().getColor(R.color.text_emphasize));
        set.setCircleColor(getResources().getColor(R.color.text_emphasize));
        set.setDrawCircleHole(true);
        set.setCircleHoleRadius(4f);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set); // add the datasets

        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_tendencyanalyze;
    }

    @Override
    public void onClick(int v) {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void initData() {
        // Requests the chart data for zbid under the tag "TendencyAnalyzeFragment". onError does
        // nothing, so a failed request leaves the lists and the chart as they were.
        VzanApiNew.CharData.GetChartData(mContext, zbid, "TendencyAnalyzeFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) throws Exception {

                // The data object is read as a map whose rcount, fcount and bcount values are JSON
                // array strings of objects, each with an x label and an integer y.
                ReturnBean2 bean2 = ReturnBean2.fromJson(response, Map.class);
                if (bean2.isok()) {
                    // The lists are cleared only after an ok response, so a not-ok reply keeps the
                    // previous series.
                    visitCounttArray.clear();
                    attentionCountArray.clear();
                    stopTalkArray.clear();
                    String rcount = ((Map<String, String>) bean2.getDataObj()).get("rcount");

                    JSONArray jsonArray = new JSONArray(rcount);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each point takes x, y as text, the position i+1 and y. For example, the
                        // third object with y = 7 gets position 3, so the formatter labels x = 3
                        // with that object's x.
                        visitCounttArray.add(new XYAxisEntry(jsonObject.getString("x"), jsonObject.getInt("y") + "", i+1, jsonObject.getInt("y")));

                    }
                    String fcount = ((Map<String, String>) bean2.getDataObj()).get("fcount");

                    JSONArray jsonArray2 = new JSONArray(fcount);
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject = jsonArray2.getJSONObject(i);
                        attentionCountArray.add(new XYAxisEntry(jsonObject.getString("x"), jsonObject.getInt("y") + "",i+1, jsonObject.getInt("y")));
                    }

                    String bcount = ((Map<String, String>) bean2.getDataObj()).get("bcount");

                    JSONArray jsonArray3 = new JSONArray(bcount);
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject jsonObject = jsonArray3.getJSONObject(i);
                        stopTalkArray.add(new XYAxisEntry(jsonObject.getString("x"), jsonObject.getInt("y") + "",i+1, jsonObject.getInt("y")));

                    }


                    // After parsing, the visits series is drawn whichever button is currently
                    // checked.
                    setData(visitCounttArray);

                } else {
                    // A not-ok response shows its message, cast to String, as a toast.
                    ToastManager.show((String) bean2.getMsg());
                }
            }
        });
    }

    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the button that became checked calls setData, so switching from visits to
            // attention draws attentionCountArray once and ignores the unchecking of visits.
            switch (buttonView.getId()) {
                case R.id.rb_tendencyanalyze_visits:
                    if (isChecked)
                        setData(visitCounttArray);
                    break;
                case R.id.rb_tendencyanalyze_attention:
                    if (isChecked)
                        setData(attentionCountArray);
                    break;
                case R.id.rb_tendencyanalyze_stoptalk:
                    if (isChecked)
                        setData(stopTalkArray);
                    break;
            }
        }
    };
}
