/*
 * Formats phone numbers for display by grouping them 3-4-rest with single spaces, and strips
 * whitespace again when the number is read back. setPhoneText runs formatPhone before setText, and
 * getPhoneText runs replaceBlank on the shown text, so callers pass in and get back unspaced
 * numbers.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberTextView extends AppCompatTextView {

    /**
     * Input positions 3 and 8 are where an already formatted number has its spaces; builder
     * lengths 4 and 9 are the points where a new separator is inserted.
     */
    private final static int PHONE_INDEX_3 = 3;
    private final static int PHONE_INDEX_4 = 4;
    private final static int PHONE_INDEX_8 = 8;
    private final static int PHONE_INDEX_9 = 9;

    public PhoneNumberTextView(Context context) {
        super(context);

    }

    public PhoneNumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPhoneText(CharSequence phone) {
        setText(formatPhone(phone));
    }

    /**
     * Shared with PhoneNumberEditText, which formats what the user types the same way.
     */
    static String formatPhone(CharSequence phone) {
        if (phone != null && phone.length() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                // Spaces are dropped except at input positions 3 and 8, so an input like "138 1234
                // 5678" keeps its own separators instead of losing them and having them rebuilt.
                if (!(i == PHONE_INDEX_3 || i == PHONE_INDEX_8) && phone.charAt(i) == ' ') {
                    continue;
                }
                sb.append(phone.charAt(i));
                // Trace for "13812345678": at length 4 the builder "1381" becomes "138 1", and at
                // length 9 "138 12345" becomes "138 1234 5", ending as "138 1234 5678".
                if (sb.length() == PHONE_INDEX_4 || sb.length() == PHONE_INDEX_9) {
                    // 不要加太多空格
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        // The space goes before the character just appended, which pushes that
                        // character one place to the right.
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    public String getPhoneText() {
        return replaceBlank(getText().toString());
    }

    /**
     * 去除电话号码中的空格符号
     *
     * @param str 电话文本
     * @return 去除空格后的电话文本
     */
    static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Because \s* also matches the empty string, find() succeeds on any non-null input, so
            // replaceAll always runs and removes every whitespace character; null yields "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            if (m.find()) {
                dest = m.replaceAll("");
            }
        }
        return dest;
    }
}
