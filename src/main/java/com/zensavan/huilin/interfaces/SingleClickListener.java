/*
 * Click listener base class that runs onSingleClick for the first tap and ignores further taps on
 * that same listener instance for two seconds. A per-instance flag is cleared on the tap and set
 * back by a Runnable posted on the clicked view. Subclasses implement only onSingleClick.
 */
package com.zensavan.huilin.interfaces;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * -------------------------------------------------
 * 描述:防快速点击监听（2S内重复点击自动拦截）
 * -------------------------------------------------
 */

public abstract class SingleClickListener implements View.OnClickListener {
    private boolean enabled = true;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (enabled) {
            enabled = false;
            onSingleClick();
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enabled = true;
                }
            }, 2000);
        } else Log.d("Home", "onClick");
    }

    public abstract void onSingleClick();
}
