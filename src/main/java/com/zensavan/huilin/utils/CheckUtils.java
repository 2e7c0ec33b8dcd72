/*
 * Static length checks for form input: a phone number must have exactly 11 characters and a
 * password 6 to 20.
 */
package com.zensavan.huilin.utils;

import android.text.TextUtils;

public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    public static boolean isPasswordValid(String password) {
        // The bounds > 5 and < 21 mean 6 through 20 characters inclusive; a null or empty password
        // fails.
        return !TextUtils.isEmpty(password) && password.length() > 5 && password.length() < 21;
    }
}
