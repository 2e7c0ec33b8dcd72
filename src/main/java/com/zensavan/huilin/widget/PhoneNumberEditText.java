package com.zensavan.huilin.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框：formats what is typed as 3-4-4 groups (138 1234 5678), as PhoneNumberTextView
 * does, and getPhoneText returns the digits without spaces.
 */
public class PhoneNumberEditText extends AppCompatEditText {

    public PhoneNumberEditText(Context context) {
        super(context);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Added in the constructor, so it runs before any watcher the caller adds; the replace below
     * runs every watcher again with the formatted text, and that second pass changes nothing.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String formatted = PhoneNumberTextView.formatPhone(text);
                if (formatted.equals(text)) {
                    return;
                }
                // The cursor stays behind the same digit: count the non-space characters before
                // it, then find the place after as many in the formatted text.
                int cursor = getSelectionEnd();
                int digits = 0;
                for (int i = 0; i < cursor && i < text.length(); i++) {
                    if (text.charAt(i) != ' ') {
                        digits++;
                    }
                }
                int newCursor = 0;
                while (newCursor < formatted.length() && digits > 0) {
                    if (formatted.charAt(newCursor) != ' ') {
                        digits--;
                    }
                    newCursor++;
                }
                s.replace(0, s.length(), formatted);
                setSelection(Math.min(newCursor, getText().length()));
            }
        });
    }

    public String getPhoneText() {
        return PhoneNumberTextView.replaceBlank(getText().toString());
    }
}
