/*
 * Builds a bottom dialog with up to three cyclic wheels for hours, minutes and seconds, each
 * running from 0 to a maximum the caller gives. The constructor only stores the context, so init
 * must run before setOnOkClickListener, showDialog, dismiss or getSelectTime, because those use
 * fields that init fills. A maximum of 0 hides that wheel and its tip label. getSelectTime returns
 * wheel indexes, which equal the values because every adapter starts at 0.
 */
package cn.cyvovan.wmlive.dialog.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;

public class PopupDialogDetailTimeSelect {

    /**
     * Selector keys for getSelectTime; any other key returns 0.
     */
    public static final int SELECT_HOUR = 1;
    public static final int SELECT_MINUTE = 2;
    public static final int SELECT_SECOND = 3;

    private Context context;

    private WheelView hour, minute, second;

    private Button btnOk;

    private PopDialog popDialog;

    private TextView tvHourTip, tvMinuteTip, tvSecondTip;

    public PopupDialogDetailTimeSelect(Context context) {
        this.context = context;
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        this.btnOk.setOnClickListener(listener);
    }

    public void showDialog() {
        this.popDialog.show();
    }

    public void dismiss() {
        this.popDialog.dismiss();
    }

    /**
     * Calling init again inflates a fresh layout and a new PopDialog, which replace the fields an
     * earlier call set.
     */
    public void init(int maxHour, int currentHour, int maxMinute, int currentMinute, int maxSecond, int currentSecond) {
        LinearLayout popLayout = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.layout_popdialog_time_detail_picker, null);
        this.popDialog = new PopDialog(this.context, popLayout, null);

        this.btnOk = (Button) popLayout.findViewById(R.id.btn_ok);

        this.tvHourTip = (TextView) popLayout.findViewById(R.id.tvHourTip);
        this.tvMinuteTip = (TextView) popLayout.findViewById(R.id.tvMinuteTip);
        this.tvSecondTip = (TextView) popLayout.findViewById(R.id.tvSecondTip);

        this.hour = (WheelView) popLayout.findViewById(R.id.hour_picker);
        this.minute = (WheelView) popLayout.findViewById(R.id.minute_picker);
        this.second = (WheelView) popLayout.findViewById(R.id.second_picker);
        // A hidden wheel is still set up below with a one-item 0..0 adapter, so getSelectTime
        // still reads that wheel.
        if(maxHour == 0) {
            this.tvHourTip.setVisibility(View.GONE);
            this.hour.setVisibility(View.GONE);
        }
        if(maxMinute == 0) {
            this.tvMinuteTip.setVisibility(View.GONE);
            this.minute.setVisibility(View.GONE);
        }
        if(maxSecond == 0) {
            this.tvSecondTip.setVisibility(View.GONE);
            this.second.setVisibility(View.GONE);
        }

        setWheelView(this.hour);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(0, maxHour);
        this.hour.setAdapter(numericWheelAdapter1);
        // currentHour is used directly as the index; with an adapter starting at 0, index 5 shows
        // 5.
        this.hour.setCurrentItem(currentHour);

        setWheelView(this.minute);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(0, maxMinute);
        this.minute.setAdapter(numericWheelAdapter2);
        this.minute.setCurrentItem(currentMinute);

        setWheelView(this.second);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, maxSecond);
        this.second.setAdapter(numericWheelAdapter3);
        this.second.setCurrentItem(currentSecond);

        // Cancel only closes the dialog and does not call the OK listener.
        Button btnCancel = (Button) popLayout.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDialog.dismiss();
            }
        });

    }

    private void setWheelView(WheelView wheelview) {
        int height = CommonUtility.getWindowDefaultDisplayHeight(this.context);
        // Integer division comes first: a height of 1280 gives 12 * 3 = 36.
        wheelview.TEXT_SIZE = (height / 100) * 3;
        wheelview.setCyclic(true);// 可循环滚动
        wheelview.setVerticalFadingEdgeEnabled(true);
        wheelview.setVisibleItems(5);
    }

    /**
     * Indexes are returned as values; for seconds with maxSecond 59, index 30 means 30 seconds.
     */
    public int getSelectTime(int selectWay) {
        int time = 0;
        switch (selectWay) {
            case SELECT_HOUR:
                time = this.hour.getCurrentItem();
                break;
            case SELECT_MINUTE:
                time = this.minute.getCurrentItem();
                break;
            case SELECT_SECOND:
                time = this.second.getCurrentItem();
                break;
        }
        return time;
    }

}
