// Small replacement for the Android-PickerView wheel library (not served): told the index a wheel stopped on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
