/*
 * Stand-in for the ZXing Android client's camera scanning screen (a device): finishes at once with the text of the
 * system property huilin.scan.text in the extra "scan_result", or RESULT_CANCELED when it is unset.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("huilin.scan.text");
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("scan_result", text));
        }
        finish();
    }
}
