// Small replacement for the Android-PickerView library (not served): told the time chosen in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the view the picker was shown for; show() without one gives null. */
    void onTimeSelect(Date date, View v);
}
