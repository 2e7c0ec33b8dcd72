/*
 * Reads the member number from the private "user" preferences. getuserid returns an empty string
 * when nothing is stored, and re-reads the preferences on every call.
 */
package com.example.huilin.wode.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyUserInfoUtil {

    private SharedPreferences preferences;
    private Context context;

    public MyUserInfoUtil(Context context) {
        this.context = context;
    }

    public String getuserid() {
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String memberno = preferences.getString("memberno", "");
        return memberno;
    }
}
