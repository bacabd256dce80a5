/** Stand-in for Android-PickerView's PickerOptions (library not served by any registry): what the builders collect for a picker. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public CustomListener customListener;
    public int layoutRes;
    /** Year, month, day, hour, minute, second wheels. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public boolean cyclic;
    public boolean outSideCancelable = true;
    public ViewGroup decorView;
    public String title = "";
    public int cancelColor = 0xFF1E88E5, submitColor = 0xFF1E88E5;
    public int dividerColor = 0xFFD5D5D5, textColorCenter = 0xFF2A2A2A;
    public int textSize = 18;

    /**
     * Takes the context, unlike the library's, which takes the picker kind and sets a built-in
     * layoutRes; here that stays 0.
     */
    public PickerOptions(Context context) {
        this.context = context;
    }
}
