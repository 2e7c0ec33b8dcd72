/*
 * Runs an auto-rotating ViewPager of images, one per message item, with a dot indicator.
 * setviewpageView stores the context, pager, indicator and list, then initdataView inflates one
 * image page per item, installs a ViewPagerAdapter and posts turnRunnable, which moves one page
 * every 5000 ms and wraps to the first. onPageSelected keeps currentIndex and the dot in step with
 * the shown page, and an attach-state listener pauses the timer while the pager is off its window.
 */
package com.example.huilin.shouye.util;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.estewardslib.util.viewpage.ViewPagerAdapter;
import com.example.huilin.gouwu.bean.HtdMsgItem;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler coalition ViewPager
 */
public class Viewfaxian implements ViewPager.OnPageChangeListener {
    private static Viewfaxian viewPageUtil;
    private ViewPager viewPager;//轮播widget
    private BottomPointView pointView;//圆点widget
    private List<View> viewPagerModels;//轮播图view
    private ViewPagerAdapter viewPagerAdapter;//轮播图viewpageadapter
    private Handler handler;//轮播的handler
    private int currentIndex = 0;//上次轮播到的坐标
    private Context context;

    /**
     * Creates a new instance on each call and stores it in the static field, so callers never
     * share pager state.
     */
    public static Viewfaxian getinstance() {
        viewPageUtil = new Viewfaxian();
        return viewPageUtil;
    }

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView iv_ms;
    private HtdMsgItem sp;

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        pointView.setSelectedIndex(position);
        currentIndex = position;
    }


    private List<HtdMsgItem> spList;

    /**
     * Fields must be set before initdataView, which reads all four directly.
     */
    public void setviewpageView(Context context, ViewPager viewPager, BottomPointView pointView, List<HtdMsgItem> spList) {
        this.spList = spList;
        this.context = context;
        this.viewPager = viewPager;
        this.pointView = pointView;
        initdataView();
    }

    @Deprecated
    public void initdataView() {

        viewPagerModels = new ArrayList<>();

        // Each item inflates its own page; ImageLoader fills the image from the item's picture
        // address asynchronously.
        for (int i = 0; i < spList.size(); i++) {
            sp = spList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.home_image, null);
            iv_ms = (ImageView) view.findViewById(R.id.home_image);
            iv_ms.setTag(i);

            //商品图
            imageLoader.displayImage(sp.getPictureaddress(), iv_ms);


            viewPagerModels.add(view);


        }

        // An empty list leaves the dot indicator unchanged while still installing an adapter with
        // zero pages.
        if (viewPagerModels.size() > 0) {
            pointView.setPointCount(viewPagerModels.size());
            pointView.setSelectedIndex(0);
        }
        viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
        viewPager.setAdapter(viewPagerAdapter);

        if (handler == null)
            handler = new Handler();
        viewPager.setCurrentItem(0);
        // Clearing before posting keeps a single timer chain even when initdataView runs again on
        // the same instance.
        handler.removeCallbacks(turnRunnable);
        handler.postDelayed(turnRunnable, 5000);
        viewPager.removeOnAttachStateChangeListener(pagerAttachListener);
        // Remove-then-add keeps one copy of the attach listener on the pager.
        viewPager.addOnAttachStateChangeListener(pagerAttachListener);
        viewPager.setOnPageChangeListener(this);// 设置选中监听
    }

    /**
     * 轮流播放的线程
     */
    private Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // With 4 pages, index 3 wraps to 0; every other index moves to the next page.
            if (currentIndex < (viewPagerAdapter.getCount() - 1)) {
                viewPager.setCurrentItem(currentIndex + 1);
            } else {
                viewPager.setCurrentItem(0);
            }
            // It reposts itself every 5000 ms, so rotation continues while the handler holds the
            // callback. It is removed when the pager leaves its window and posted again on return.
            handler.postDelayed(turnRunnable, 5000);

        }
    };

    /**
     * Detaching removes the pending turn; attaching clears any posting and schedules a new one
     * 5000 ms out.
     */
    private final View.OnAttachStateChangeListener pagerAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            handler.removeCallbacks(turnRunnable);
            handler.postDelayed(turnRunnable, 5000);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            handler.removeCallbacks(turnRunnable);
        }
    };
}
