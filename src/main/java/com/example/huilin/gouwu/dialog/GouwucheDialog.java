/*
 * Shows a full-screen activity that closes itself about one second after setListener runs, through
 * a delayed message sent to its own handler.
 */
package com.example.huilin.gouwu.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseActivity;
import com.zensavan.huilin.R;

public class GouwucheDialog extends BaseActivity {


    @Override
    protected void initView() {
        // Widens the window to match its parent in both directions, so the layout fills the screen
        // instead of keeping the window's default size.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gouwuche2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // a message without a callback reaches handleMessage, closing the dialog after one second
        handler.postDelayed(null,1000L);
    }
    /**
     * The handler ignores the message content, so any message it receives closes the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };
}
