package com.zensavan.huilin.base;

import android.os.Bundle;

import com.yanzhenjie.loading.dialog.LoadingDialog;
import com.zensavan.huilin.utils.AppManager;

/**
 * 页面基类：在 TitleBarActivity 之上加加载框，并登记到 AppManager 以便退出应用时一并关闭
 */
public abstract class BaseActivity extends TitleBarActivity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before TitleBarActivity runs init, so a screen that exits from init is
        // already on the stack.
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示加载框，已显示时不再叠加
     */
    public void showLoading() {
        if (isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            // Back closes the dialog, so a request path that never calls hideLoading does not
            // lock the screen; touches outside it are still ignored.
            mLoadingDialog.setCancelable(true);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
