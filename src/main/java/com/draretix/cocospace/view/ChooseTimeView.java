/*
 * A bottom popup that embeds a wheel date picker inside timeLayout. The picker starts at oldDate,
 * or at the current time when oldDate is null. Every wheel change calls returnData, which fires
 * the select listener, and that listener stores the date in selectedDate and writes it with its
 * weekday into selectedTimeTv. The confirm button hands selectedDate to the callback. The optional
 * "now" button hands over null instead, and isShowMinute decides whether the hour and minute
 * wheels appear.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.TimeUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.Calendar;
import java.util.Date;

public class ChooseTimeView extends BottomPopupView {

    TextView selectedTimeTv;
    TextView nowTimeTv;
    FrameLayout timeLayout;
    private ISelectedDate iSelectedDate;
    private Context context;
    private boolean showSofar;
    private boolean isShowMinute;
    private TimePickerView pvTime;
    /**
     * Set only by the picker's select listener. The returnData call at the end of initTimePicker
     * fills it, so confirming without touching the wheels still returns the start date.
     */
    private Date selectedDate;
    /**
     * May be null, in which case the picker starts at the current time.
     */
    private Date oldDate;


    public ChooseTimeView(Context context, Date oldDate, boolean isShowMinute, boolean showSofar, ISelectedDate iSelectedDate) {
        super(context);
        this.showSofar = showSofar;
        this.context = context;
        this.isShowMinute = isShowMinute;
        this.iSelectedDate = iSelectedDate;
        this.oldDate = oldDate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        selectedTimeTv = findViewById(R.id.selectedTimeTv);
        nowTimeTv = findViewById(R.id.nowTimeTv);
        timeLayout = findViewById(R.id.timeLayout);
        // Must run after timeLayout is found, because the picker is attached to it as its decor
        // view.
        initTimePicker();
        if (showSofar) {
            nowTimeTv.setVisibility(View.VISIBLE);
        } else {
            nowTimeTv.setVisibility(View.GONE);
        }
        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());
        findViewById(R.id.sureBtn).setOnClickListener(v -> {
            //返回新的时间
            iSelectedDate.onResult(selectedDate);
            dismiss();
        });
        nowTimeTv.setOnClickListener( v->{
            // null tells the caller the "now" option was chosen, as distinct from any picked date.
            iSelectedDate.onResult(null);
            dismiss();
        });
    }


    /**
     * The local Calendar named selectedDate shadows the Date field of the same name, which is
     * written only through this.selectedDate in the listener.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (oldDate != null) {
            String dateStr = TimeUtils.getInstance().time2DataDay(oldDate.getTime());
            String timeStr = TimeUtils.getInstance().time2Minute(oldDate.getTime());
            // The formatted day is split on "-" into year, month and day, and the minute string on
            // ":" into hour and minute. The month is lowered by one because Calendar months start
            // at 0, so "03" becomes 2. Seconds keep the current clock value.
            String[] dateList = dateStr.split("-");
            String[] timeList = timeStr.split(":");
            selectedDate.set(Integer.valueOf(dateList[0]), Integer.valueOf(dateList[1]) - 1, Integer.valueOf(dateList[2]), Integer.valueOf(timeList[0]), Integer.valueOf(timeList[1]));
        }


        // Only year, month and day are set here; the time-of-day fields keep the current clock
        // values.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December in Calendar's zero-based months. The end lies far ahead, so today
        // and later dates can be picked.
        endDate.set(2100, 11, 31);
        TimePickerBuilder timePickerBuilder =
                new TimePickerBuilder(context, (date, v) -> {
                    this.selectedDate = date;
                    // With minutes shown, the label uses the date-and-time format; otherwise it
                    // uses the day-only format.
                    String dataDay = isShowMinute ? TimeUtils.getInstance().time2DateStr(date.getTime()) : TimeUtils.getInstance().time2DataDay(date.getTime());
                    String dateToWeek = TimeUtils.getInstance().dateToWeek(context, date.getTime());
                    selectedTimeTv.setText(dataDay + " " + dateToWeek);
                }).setTimeSelectChangeListener( date -> {
                    // Calling returnData on every wheel change keeps selectedDate and the label in
                    // step with the wheels, without a separate confirm step in the picker.
                    pvTime.returnData();
                })
                        .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                        })
                        .setType(new boolean[]{true, true, true, isShowMinute, isShowMinute, false})
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(20)
                        .setDate(selectedDate)
                        .isCyclic(true)
                        .setRangDate(startDate, endDate)
                        .setTitleText("张三")
                        .setDecorView(timeLayout)
                        .setOutSideCancelable(false);
        pvTime = timePickerBuilder.build();
        pvTime.setKeyBackCancelable(false);
        pvTime.show(true);
        // Fires the select listener once with the start date, filling the label and selectedDate
        // before any user input.
        pvTime.returnData();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_time_layout;
    }


    public interface ISelectedDate {
        void onResult(Date selectedDate);
    }
}
