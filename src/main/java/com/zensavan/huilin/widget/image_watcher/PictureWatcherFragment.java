/*
 * Shows one picture from the browser pager in a zoomable PhotoView, with its name and a position
 * label, and finishes the host activity when the picture is tapped. The arguments set by
 * newInstance are read in onCreate, and onCreateView inflates and wires the view once and marks it
 * prepared. The image is fetched only through lazyLoad, which both view creation and the
 * visibility hint call, so whichever of the two happens last triggers the load.
 */
package com.zensavan.huilin.widget.image_watcher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.image.ImageDisplay;

/**
 * Description: 查看大图的Fragment
 */
@Instrumented
public class PictureWatcherFragment extends Fragment {

    private PhotoView pictureView;

    private PictureInfo mPicInfo;

    private View mView;

    private Activity mActivity;

    /**
     * isPrepared is set once the view exists, mIsVisible follows the user-visible hint, and
     * mHasLoadedOnce guards against loading twice; lazyLoad goes ahead only when all three allow
     * it.
     */
    private boolean isPrepared, mHasLoadedOnce, mIsVisible;

    private int mTotal;

    /**
     * 获取实例
     *
     * @param picInfo  图片的信息
     * @param total    商品详情图片的总数，供显示用
     */
    public static PictureWatcherFragment newInstance(Context activity, PictureInfo picInfo, int total) {
        // The picture and the total go into the argument Bundle rather than fields, so the
        // FragmentManager restores them when it recreates the fragment.
        PictureWatcherFragment fragment = new PictureWatcherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pic_info", picInfo);
        bundle.putInt("total", total);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPicInfo = (PictureInfo) bundle.getSerializable("pic_info");
            mTotal = bundle.getInt("total");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        Log.d("ImageWatcher", "onCreateView()");
        initView(inflater);
        return mView;
    }

    public void initView(LayoutInflater inflater) {
        Log.d("ImageWatcher", "initView()");
        // The inflated view is cached in mView and reused when the pager asks for this fragment's
        // view again, so the layout setup and the first lazy-load attempt run only on the first
        // call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_image_watcher, null);
            //由于开启了图片缩放功能，所以这里使用PhotoView
            pictureView = (PhotoView) mView.findViewById(R.id.iv_picture);
            TextView title = (TextView) mView.findViewById(R.id.tv_picture_title);
            TextView index = (TextView) mView.findViewById(R.id.tv_picture_index);
            // mPicInfo comes only from the arguments, so without newInstance it is null and this
            // call throws a NullPointerException.
            title.setText(mPicInfo.getName());

            index.setText(mPicInfo.getIndex() + 1 + "/" + mTotal);
            isPrepared = true;
            lazyLoad();
        }
        // A reused view can still be attached to its previous container, and a view may have only
        // one parent, so it is detached before it is returned.
        ViewGroup parentView = (ViewGroup) mView.getParent();
        if (parentView != null) {
            parentView.removeView(mView);
        }
        //缩放功能关联后，PhotoView 会消耗触摸事件使父ViewPager不能滚动至下一页，导致滚动冲突
        //需重新设置点击事件，达到返回的目的
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mActivity.finish();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before or after onCreateView; calling lazyLoad here covers the case
        // where the view is already prepared when the page becomes visible.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    /**
     * 懒加载的核心代码
     */
    protected void lazyLoad() {
        Log.d("ImageWatcher", "lazyLoad()");
        if (!isPrepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        Log.d("ImageWatcher", "lazyLoad()加载图片");
        // Shows the default goods placeholder in the PhotoView until the image at getPath() has
        // loaded.
        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(pictureView, mPicInfo.getPath());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to VdsAgent after the superclass has handled them.
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
