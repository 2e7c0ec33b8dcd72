// Small replacement for the Android-PickerView library (not served): a dialog with year / month / day / hour /
// minute / second wheels (those the type asks for) that reports the chosen date to an OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Made by TimePickerBuilder. The fields the type leaves out keep their value from the starting date.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final WheelView[] wheels = new WheelView[6];

    /**
     * @param type which of year, month, day, hours, minutes, seconds get a wheel
     * @param date the date shown first; null for now
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date) {
        super(context);
        this.listener = listener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        String[] labels = {"年", "月", "日", "时", "分", "秒"};
        for (int i = 0; i < wheels.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                wheels[i] = addWheel();
                wheels[i].setLabel(labels[i]);
            }
        }
        fill(0, numbers(START_YEAR, END_YEAR, false), this.date.get(Calendar.YEAR) - START_YEAR);
        fill(1, numbers(1, 12, false), this.date.get(Calendar.MONTH));
        fill(2, numbers(1, this.date.getActualMaximum(Calendar.DAY_OF_MONTH), false),
                this.date.get(Calendar.DAY_OF_MONTH) - 1);
        fill(3, numbers(0, 23, true), this.date.get(Calendar.HOUR_OF_DAY));
        fill(4, numbers(0, 59, true), this.date.get(Calendar.MINUTE));
        fill(5, numbers(0, 59, true), this.date.get(Calendar.SECOND));
        // The days of the month follow the year and month chosen.
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (wheels[2] != null) {
                    wheels[2].setItems(numbers(1, chosen().getActualMaximum(Calendar.DAY_OF_MONTH), false));
                }
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(monthChanged);
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(monthChanged);
        }
    }

    private void fill(int wheel, List<String> items, int current) {
        if (wheels[wheel] != null) {
            wheels[wheel].setItems(items);
            wheels[wheel].setCurrentItem(current);
        }
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? String.format("%02d", i) : String.valueOf(i));
        }
        return list;
    }

    /** The date the wheels show; day 1 while the day is not yet fitted to the month. */
    private Calendar chosen() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, START_YEAR + wheels[0].getCurrentItem());
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getCurrentItem());
        }
        return c;
    }

    @Override
    protected void returnData() {
        Calendar c = chosen();
        int day = wheels[2] != null ? wheels[2].getCurrentItem() + 1 : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (wheels[3] != null) {
            c.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        }
        if (wheels[4] != null) {
            c.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        }
        if (wheels[5] != null) {
            c.set(Calendar.SECOND, wheels[5].getCurrentItem());
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), null);
        }
    }
}
