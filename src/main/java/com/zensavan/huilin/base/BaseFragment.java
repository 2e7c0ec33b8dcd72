/*
 * Gives each screen fragment a shared lifecycle: onAttach keeps the context and host activity,
 * then onCreateView inflates the subclass's getLayoutID layout, binds its views with ButterKnife
 * and passes the root to init. One LoadingDialog is built lazily on the host activity, shown at
 * most once at a time and dismissed in onDestroy. onInteraction relays a Uri to the host when it
 * implements the listener.
 */
package com.zensavan.huilin.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.yanzhenjie.loading.dialog.LoadingDialog;

/**
 * Fragment基类：加载 getLayoutID 的布局，绑定控件后调用 init
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主 Activity 实现此接口，接收 Fragment 通过 onInteraction 发出的消息
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Root of the inflated layout; null until onCreateView runs, and replaced each time the view
     * is created again.
     */
    public View mView;
    public Context mContext;
    public Activity mActivity;

    /**
     * Created on the first showLoading and reused afterwards, so repeated calls share one dialog.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, before onCreate, so subclasses may use them in onCreate too.
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutID(), container, false);
        // Binding must come before init so subclasses see the bound fields.
        ButterKnife.bind(this, mView);
        init(mView);
        return mView;
    }

    /**
     * 显示加载框，已显示时不再叠加
     */
    public void showLoading() {
        // Skips showing before onAttach, while mActivity is still null, and while the host is
        // finishing and can no longer show a window.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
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

    /**
     * 把消息交给实现了 OnFragmentInteractionListener 的宿主 Activity；宿主没有实现时不做什么
     */
    public void onInteraction(Uri uri) {
        Activity activity = getActivity();
        // instanceof is false for null, so a fragment already detached from its host also does
        // nothing here.
        if (activity instanceof OnFragmentInteractionListener) {
            ((OnFragmentInteractionListener) activity).onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @LayoutRes
    public abstract int getLayoutID();

    public abstract void init(View view);
}
