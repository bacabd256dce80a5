/** Stand-in for Android-PickerView's OnTimeSelectChangeListener (library not served by any registry): a time wheel moved. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
