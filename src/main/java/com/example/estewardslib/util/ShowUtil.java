package com.example.estewardslib.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, and one loading dialog shared by the screens that do not use their base class's own.
 */
public class ShowUtil {

    private static ShowUtil instance;

    private WaitProgressDialog progressDialog;

    /**
     * Short toast. A null message (a reply without msg) shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static synchronized ShowUtil getinstence() {
        if (instance == null) {
            instance = new ShowUtil();
        }
        return instance;
    }

    /**
     * Shows the loading dialog over activity. A dialog still shown from an earlier call is closed
     * first, so at most one is open.
     */
    public void showProgressBar(Activity activity) {
        hideProgressBar();
        progressDialog = new WaitProgressDialog(activity);
        progressDialog.show();
    }

    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog = null;
        }
    }
}
