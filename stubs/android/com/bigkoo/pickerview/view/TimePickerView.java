/**
 * Stand-in for Android-PickerView's TimePickerView (library not served by any registry): one wheel
 * per field the type array turns on (year, month, day, hour, minute, second), kept within the range
 * date; cyclic wheels roll within their field. With a layout resource, that layout is inflated above
 * the wheels and handed to the CustomListener instead of the title bar.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar calendar;
    private final Wheel[] wheels = new Wheel[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        calendar = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentView, false);
            contentView.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            addTitleBar();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                int field = FIELDS[i];
                wheels[i] = addWheel(delta -> step(field, delta));
            }
        }
        contentView.addView(wheelRow);
        clampAndRefresh();
    }

    private void step(int field, int delta) {
        if (options.cyclic) calendar.roll(field, delta);
        else calendar.add(field, delta);
        clampAndRefresh();
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
    }

    private void clampAndRefresh() {
        if (options.startDate != null && calendar.before(options.startDate)) calendar.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && calendar.after(options.endDate)) calendar.setTimeInMillis(options.endDate.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) continue;
            int value = calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            wheels[i].setLabel(i == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", value));
        }
    }

    /** Reports the date the wheels show to the OnTimeSelectListener. */
    public void returnData() {
        submit(null);
    }

    @Override
    protected void submit(View v) {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(calendar.getTime(), v);
    }
}
