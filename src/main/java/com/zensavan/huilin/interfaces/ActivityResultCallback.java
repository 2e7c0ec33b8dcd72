/*
 * Single-method callback that delivers an Intent to whoever registered it.
 */
package com.zensavan.huilin.interfaces;

import android.content.Intent;

public interface ActivityResultCallback {
    public void result(Intent intent);
}
