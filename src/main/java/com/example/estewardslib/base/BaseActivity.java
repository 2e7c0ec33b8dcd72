package com.example.estewardslib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.WaitProgressDialog;

/**
 * Base screen. onCreate sets the layout of getLayoutId() and then runs initView, setListener and
 * initData in that order. A subclass that returns 0 sets its content view itself.
 */
public abstract class BaseActivity extends Activity {

    protected Context context;
    protected Activity act;
    /** 标题栏, 由子类自己创建 */
    protected Header mHeader;

    private WaitProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        act = this;
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initView();
        setListener();
        initData();
    }

    protected abstract int getLayoutId();

    /** 查找控件 */
    protected abstract void initView();

    /** 设置监听 */
    protected abstract void setListener();

    /** 加载数据 */
    protected abstract void initData();

    /**
     * Shows the screen's one loading dialog. Calling it again while it shows changes nothing.
     */
    public void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = new WaitProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }
}
