/*
 * A Handler posts the closing Runnable when init runs, and onDestroy removes it, so a page left
 * earlier does not keep a queued callback that holds the Activity.
 */
package com.zensavan.huilin.moudles.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;

/**
 * 加入购物车成功提示（对话框样式的页面，1秒后自动关闭）
 */
public class GouwucheDialog extends BaseActivity {

    private Handler handler = new Handler();

    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.dialog_gouwuche2;
    }

    /**
     * A dialog has no title bar.
     */
    @Override
    protected boolean showDefaultTitleBar() {
        return false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Fills the screen in both directions, so the dialog-styled window is not shrunk to the
        // size of its content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        handler.postDelayed(closeRunnable, 1000L);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(closeRunnable);
        super.onDestroy();
    }
}
