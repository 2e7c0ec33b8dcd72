package com.branerio.qqresult;

import android.content.Intent;

/**
 * Receives the Intent a screen started through QQResult returned.
 */
public interface Func1 {
    void result(Intent data);
}
