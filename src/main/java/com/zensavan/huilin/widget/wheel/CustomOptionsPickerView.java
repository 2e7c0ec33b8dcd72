package com.zensavan.huilin.widget.wheel;

import android.util.TypedValue;

import com.bigkoo.pickerview.view.BasePickerView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * 三级联动选择器（省市区）：three wheels in a bottom dialog whose lists are set one by one, so the
 * caller can load the next level when a wheel stops (setNPicker1/2 take that wheel's listener).
 * Items are shown by their toString().
 */
public class CustomOptionsPickerView extends BasePickerView {

    private final WheelView[] wheels = new WheelView[3];
    private final List<?>[] lists = new List<?>[3];
    private final int[] selectOptions;
    private final boolean restoreItem;
    private OnSelectListener onSelectListener;

    CustomOptionsPickerView(CustomPickerBuilder builder) {
        super(builder.context);
        btnSubmit.setText(builder.submitText);
        btnSubmit.setTextColor(builder.submitColor);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        btnCancel.setText(builder.cancelText);
        btnCancel.setTextColor(builder.cancelColor);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        tvTitle.setText(builder.titleText);
        tvTitle.setTextColor(builder.titleColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setTextSize(builder.contentTextSize);
        }
        selectOptions = new int[]{builder.option1, builder.option2, builder.option3};
        restoreItem = builder.restoreItem;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * 设置第一级数据；listener hears the index the wheel stops on.
     */
    public void setNPicker1(List<?> list, OnItemSelectedListener listener) {
        setPicker(0, list);
        wheels[0].setOnItemSelectedListener(listener);
    }

    public void setNPicker2(List<?> list, OnItemSelectedListener listener) {
        setPicker(1, list);
        wheels[1].setOnItemSelectedListener(listener);
    }

    public void setNPicker3(List<?> list) {
        setPicker(2, list);
    }

    /**
     * A wheel's first list opens on the builder's select option (1 is the first item); a later
     * list opens on the first item when isRestoreItem was set, otherwise the wheel keeps its index
     * where it can.
     */
    private void setPicker(int wheel, List<?> list) {
        boolean first = lists[wheel] == null;
        lists[wheel] = list;
        wheels[wheel].setItems(list);
        if (first) {
            wheels[wheel].setCurrentItem(Math.max(selectOptions[wheel] - 1, 0));
        } else if (restoreItem) {
            wheels[wheel].setCurrentItem(0);
        }
    }

    /**
     * 确定：hands over the item each wheel shows.
     */
    @Override
    protected void returnData() {
        if (onSelectListener != null) {
            onSelectListener.onOptionsSelect(chosen(0), chosen(1), chosen(2));
        }
    }

    private Object chosen(int wheel) {
        List<?> list = lists[wheel];
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(wheels[wheel].getCurrentItem());
    }
}
