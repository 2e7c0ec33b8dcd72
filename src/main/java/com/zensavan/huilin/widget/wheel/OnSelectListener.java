package com.zensavan.huilin.widget.wheel;

/**
 * 三级选择器的确定回调：the chosen item of each wheel, null for a wheel without items.
 */
public interface OnSelectListener {
    void onOptionsSelect(Object options1, Object options2, Object options3);
}
