/*
 * Builds a bottom dialog with two cyclic wheels for hour and minute, preset to the current time
 * from DateUtils. Callers register an OK listener, show the dialog, and read the picked values in
 * that listener through getSelectTime. Everything is built in the constructor, so the setters and
 * getters work right after construction, and Cancel only dismisses.
 */
package cn.cyvovan.wmlive.dialog.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.utils.DateUtils;

public class PopupDialogAlarmTimeSelect {

    /**
     * Selector keys for getSelectTime; any other key yields 0.
     */
    public static final int SELECT_HOUR = 1;
    public static final int SELECT_MINUTE = 2;

    private Context context;

    private WheelView hour, minute;

    private Button btnOk;

    private PopDialog popDialog;

    public PopupDialogAlarmTimeSelect(Context context) {
        this.context = context;
        init();
    }

    /**
     * This replaces any earlier listener on the OK button. The button does not close the dialog on
     * its own, so the listener must call dismiss if the dialog should close.
     */
    public void setOnOkClickListener(View.OnClickListener listener) {
        this.btnOk.setOnClickListener(listener);
    }

    public void showDialog() {
        this.popDialog.show();
    }

    public void dismiss() {
        this.popDialog.dismiss();
    }

    private void init() {
        LinearLayout popLayout = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.layout_popdialog_time_picker, null);
        // No cancel listener is passed, so touching outside only closes the dialog.
        this.popDialog = new PopDialog(this.context, popLayout, null);

        this.btnOk = (Button) popLayout.findViewById(R.id.btn_ok);

        this.hour = (WheelView) popLayout.findViewById(R.id.hour_picker);
        this.minute = (WheelView) popLayout.findViewById(R.id.minute_picker);

        setWheelView(this.hour);
        setWheelView(this.minute);

        int hourCur = DateUtils.getNowHour();
        int minuteCur = DateUtils.getNowMinute();

        // Hours run 0..23 and minutes 0..59, so index i means value i. getSelectTime returns the
        // index as is.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(0, 23);
        this.hour.setAdapter(numericWheelAdapter1);
        // The current hour sits at index hour: hour 14 is index 14.
        this.hour.setCurrentItem(hourCur);

        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(0, 59);
        this.minute.setAdapter(numericWheelAdapter2);
        // Minutes use the same scheme where the index equals the value, so minute 7 is index 7.
        this.minute.setCurrentItem(minuteCur);

        final Button btnCancel = (Button) popLayout.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popDialog.dismiss();
            }
        });

    }

    private void setWheelView(WheelView wheelView){
        int height = CommonUtility.getWindowDefaultDisplayHeight(context);
        // Integer division comes first: a 1920-pixel display height gives 19 * 3 = 57, and any
        // height under 100 gives 0.
        wheelView.TEXT_SIZE = (height / 100) * 3;
        wheelView.setCyclic(true);// 可循环滚动
        wheelView.setVerticalFadingEdgeEnabled(true);
        wheelView.setVisibleItems(5);
    }

    public int getSelectTime(int selectWay) {
        int time = 0;
        switch (selectWay) {
            case SELECT_HOUR:
                time = hour.getCurrentItem();
                break;
            case SELECT_MINUTE:
                time = minute.getCurrentItem();
                break;
        }
        return time;
    }

}
