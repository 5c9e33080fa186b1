/*
 * Builds a bottom dialog with cyclic year, month and day wheels, preset to the date DateUtils
 * reports now. Each wheel index maps to a value through its adapter's minimum: year index 0 is the
 * current year, and month or day index 0 is 1. Changing the month replaces the day wheel's adapter
 * with one sized to that month. getSelectDate turns the indexes back into numbers once the
 * caller's OK listener fires.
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

public class PopupDialogAlarmDateSelect {

    /**
     * Selector keys for getSelectDate; any other key returns 0.
     */
    public static final int SELECT_YEAR = 1;
    public static final int SELECT_MONTH = 2;
    public static final int SELECT_DATE = 3;

    private Context context;

    private WheelView year, month, date;

    private Button btnOk;

    private PopDialog popDialog;

    public PopupDialogAlarmDateSelect(Context context) {
        this.context = context;
        init();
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

    private void init() {
        LinearLayout popLayout = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.layout_popdialog_date_picker, null);
        this.popDialog = new PopDialog(this.context, popLayout, null);

        this.btnOk = (Button) popLayout.findViewById(R.id.btn_ok);

        this.year = (WheelView) popLayout.findViewById(R.id.year);
        this.month = (WheelView) popLayout.findViewById(R.id.month);
        this.date = (WheelView) popLayout.findViewById(R.id.date);

        setWheelView(this.year);
        setWheelView(this.month);
        setWheelView(this.date);

        int yearCur = DateUtils.getNowYear();
        int mounthCur = DateUtils.getNowMonth();
        final int dayCur = DateUtils.getNowDate();

        // The year wheel starts at the current year, so year index i means the current year plus
        // i, which getSelectDate relies on.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(yearCur, 2050);
        this.year.setAdapter(numericWheelAdapter1);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        this.month.setAdapter(numericWheelAdapter2);
        // On a month change, the day count is taken for the selected year (the current year plus
        // the year index) and for month newValue + 1, so index 1 gives month 2. A new 1..days
        // adapter then replaces the day wheel's adapter, and the day is put back at the index of
        // today's day.
        this.month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int days = DateUtils.getDaysByYearMonth(
                        DateUtils.getNowYear() + year.getCurrentItem(),
                        newValue + 1);

                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, days);
                date.setAdapter(numericWheelAdapter);
                date.setCurrentItem(dayCur - 1);
            }
        });

        // The first day wheel is sized for the current month before the current indexes are set;
        // today's day d goes to index d - 1.
        int days = DateUtils.getDaysByYearMonth(yearCur, mounthCur);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, days);
        this.date.setAdapter(numericWheelAdapter3);

        this.year.setCurrentItem(0);
        this.month.setCurrentItem(mounthCur - 1);
        this.date.setCurrentItem(dayCur - 1);

        final Button btnCancel = (Button) popLayout.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popDialog.dismiss();
            }
        });

    }

    private void setWheelView(WheelView wheelview) {
        int height = CommonUtility.getWindowDefaultDisplayHeight(context);
        wheelview.TEXT_SIZE = (height / 100) * 3;
        wheelview.setCyclic(true);// 可循环滚动
        wheelview.setVerticalFadingEdgeEnabled(true);
        wheelview.setVisibleItems(5);
    }

    public int getSelectDate(int selectWay) {
        int date = 0;
        switch (selectWay) {
            case SELECT_YEAR:
                // The year index is added to the year DateUtils reports at this call, not to the
                // year used at construction.
                date = DateUtils.getNowYear() + year.getCurrentItem();
                break;
            case SELECT_MONTH:
                date = month.getCurrentItem() + 1;
                break;
            case SELECT_DATE:
                date = PopupDialogAlarmDateSelect.this.date.getCurrentItem() + 1;
                break;
        }
        return date;
    }

}
