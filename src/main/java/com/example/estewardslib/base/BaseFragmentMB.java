package com.example.estewardslib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment that inflates getLayoutId() and then runs initView(root), setListener and
 * initData in that order.
 */
public abstract class BaseFragmentMB extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        setListener();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    /** 查找控件, root 为本页面的根布局 */
    protected abstract void initView(View root);

    /** 设置监听 */
    protected abstract void setListener();

    /** 加载数据 */
    protected abstract void initData();
}
