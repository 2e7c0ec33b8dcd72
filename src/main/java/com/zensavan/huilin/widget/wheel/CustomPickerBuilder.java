package com.zensavan.huilin.widget.wheel;

import android.content.Context;
import android.graphics.Color;

/**
 * 三级联动选择器的构建器：collects the texts, sizes, colours and first selection, then build()
 * makes the CustomOptionsPickerView.
 */
public class CustomPickerBuilder {
    Context context;
    String submitText = "确定";
    String cancelText = "取消";
    String titleText = "";
    int subCalSize = 17;//确定和取消文字大小（sp）
    int titleSize = 18;//标题文字大小（sp）
    int contentTextSize = 18;//滚轮文字大小（sp）
    int titleColor = Color.BLACK;
    int submitColor = 0xff057dff;
    int cancelColor = 0xff057dff;
    boolean restoreItem = false;
    int option1, option2, option3;

    public CustomPickerBuilder(Context context) {
        this.context = context;
    }

    public CustomPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public CustomPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public CustomPickerBuilder setSubCalSize(int size) {
        subCalSize = size;
        return this;
    }

    public CustomPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public CustomPickerBuilder setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public CustomPickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public CustomPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public CustomPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public CustomPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    /**
     * 切换时是否还原：true puts a wheel back on its first item whenever it gets a new list.
     */
    public CustomPickerBuilder isRestoreItem(boolean restore) {
        restoreItem = restore;
        return this;
    }

    /**
     * 默认选中项：applied to each wheel when it gets its first list; 1 is the first item.
     */
    public CustomPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public CustomOptionsPickerView build() {
        return new CustomOptionsPickerView(this);
    }
}
