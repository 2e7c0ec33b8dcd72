/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager from the view's
 * context.
 */
package com.zensavan.huilin.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘辅助类
 */
public class SoftInputUtil {
    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText edit) {
        InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Flag 0 asks for the keyboard with no extra show flags.
            inputManager.showSoftInput(edit, 0);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText edit) {
        InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Hiding uses the view's window token, so the EditText must be attached to a window
            // for it to take effect.
            inputManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
