/*
 * Runs an image carousel inside a ViewPager for one shop (orgid). getViewPagerData appends the
 * shop's picture URLs to imageurls; initMyView then builds one dot and one page per URL and starts
 * a 4-second timer when isAutoPlay is set. The timer thread advances currentItem and posts message
 * 100 to handler2, which moves the pager on the main thread. MyPageChangeListener writes the shown
 * page back into currentItem and recolors the dots. currentItem is shared by the timer, the
 * listener and changeViewPager, and the timer and listener lock on mviewPager around their
 * updates.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.adapter.ImagePaperAdapter;
import com.example.huilin.gouwu.bean.HYDImageBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HYDViewPageShow {
    public Activity context;
    private ViewPager mviewPager;
    /**
     * Index of the page meant to be shown. It is written from the timer thread, from the page
     * listener and from changeViewPager.
     */
    private int currentItem = 0;
    private ScheduledExecutorService scheduledExecutorService;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private LinearLayout dotLayout;
    private List<ImageView> dotViewList;
    /**
     * Page views, one per URL, in the same order as imageurls and dotViewList.
     */
    private List<ImageView> list;
    private List<String> imageurls;
    private String type;
    private TextView huiyuandian_picture_count;
    private String orgid;
    /**
     * Checked once in initMyView to decide whether to start the timer, and again on every tick, so
     * setting it false pauses sliding without stopping the executor.
     */
    public boolean isAutoPlay = true;

    /**
     * view must contain myviewPager and dotLayout. context is later cast to HYDdetailActivity when
     * there are zero or one images.
     */
    public HYDViewPageShow(Activity context, View view, String orgid, TextView huiyuandian_picture_count) {
        this.context = context;
        imageLoader = new ImageLoader(context, 100);
        imageurls = new ArrayList<String>();
        this.huiyuandian_picture_count = huiyuandian_picture_count;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.orgid = orgid;
        mviewPager = (ViewPager) view.findViewById(R.id.myviewPager);
        dotLayout = (LinearLayout) view.findViewById(R.id.dotLayout);
        dotViewList = new ArrayList<ImageView>();
        list = new ArrayList<ImageView>();
    }

    /**
     * 初始化View
     */
    public void initMyView() {
        initViewss();
        if (isAutoPlay) {
            startPlay();
        }
    }

    @Deprecated
    public void initViewss() {
        // The count label is rendered as HTML so the number can be red. It reads imageurls, so
        // getViewPagerData must have filled it first.
        huiyuandian_picture_count.setText(Html.fromHtml("共<font color='red'>" + imageurls.size() + "<font>"));
        //进行图片显示个数的赋值
        int i = 0;
        int imageURLLength = imageurls.size();
        // The host activity is told about the zero-image and single-image cases; the cast fails
        // for any other activity type.
        if (imageURLLength == 0) {
            ((HYDdetailActivity) context).changeViewPagerNum(0);
        }
        if (imageURLLength == 1) {
            ((HYDdetailActivity) context).changeViewPagerNum(1);
        }
        for (i = 0; i < imageURLLength; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置对象，宽高
            dotParams.leftMargin = 15;
            dotParams.rightMargin = 15;
            dotParams.height = 20;
            dotParams.width = 20;
            // Only the first dot starts selected, matching setCurrentItem(0) below.
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.banner_point_be_select); // 设置默认图片
            } else {
                dot.setBackgroundResource(R.drawable.banner_point_no_select); // 设置默认图片
            }
            // Dots and pages are appended to dotLayout and list without clearing either one first.
            dotLayout.addView(dot, dotParams);
            dotViewList.add(dot);
            ImageView imageView = (ImageView) inflater.inflate(R.layout.home_image, null);
            imageLoader.DisplayImage(imageurls.get(i), imageView, false);
            list.add(imageView);
        }

        // The cast holds because the constructor creates list as an ArrayList.
        ImagePaperAdapter adapter = new ImagePaperAdapter((ArrayList<ImageView>) list);
        mviewPager.setAdapter(adapter);
        mviewPager.setCurrentItem(0);
        mviewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        // Shutting down any earlier executor keeps a single timer running when startPlay is called
        // again.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first slide happens 4 seconds after start, then every 4 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 4, 4, TimeUnit.SECONDS);
    }

    /**
     * 获取网络图片
     */
    public void getViewPagerData() {
        new OptData<HYDImageBean>(context).readData(new QueryData<HYDImageBean>() {
            @Override
            public String callData() {
                // 获得请求参数
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgid", orgid);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // Urls.setdatas wraps the orgid map before it is posted.
                return httpNetRequest.connect("https://app.shop.example/shelves/getOrgPic.htm", Urls.setdatas(map, context));
            }

            @Override
            public void showData(HYDImageBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t != null) {
                    // When isok is false the server message is shown; an empty or null data list
                    // adds nothing.
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            for (String s : t.getData()) {
                                imageurls.add(s);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                }
            }
        }, HYDImageBean.class);
    }

    /**
     * @param i 为1时切换到上一张,否则切换到下一张
     */
    public void changeViewPager(int i) {
        // With 3 images and i == 1 at item 0, currentItem becomes 2; with any other i at item 2,
        // it wraps to 0.
        if (i == 1) {
            //上一张
            if (currentItem == 0) {
                //如果当前的为第一张,就跳转到最后一张
                currentItem = imageurls.size() - 1;
            } else {
                //向前一张
                currentItem--;
            }
        } else {
            //下一张
            if (imageurls.size() - 1 == currentItem) {
                currentItem = 0;
            } else {
                currentItem++;
            }
        }
        mviewPager.setCurrentItem(currentItem);
    }

    /**
     * 轮播任务，每4秒播放一次
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // The timer stops itself once the activity is finishing, so no slides are posted to a
            // closing screen.
            if (context.isFinishing()) {
                scheduledExecutorService.shutdown();
                return;
            }
            synchronized (mviewPager) {
                if (isAutoPlay) {
                    // The modulo wraps back to the first page: with 3 pages, 2 becomes (2+1)%3 =
                    // 0.
                    currentItem = (currentItem + 1) % list.size();
                    // The page is changed through handler2 because ViewPager may only be touched
                    // on the thread that owns it.
                    handler2.sendEmptyMessage(100);
                }
            }
        }
    }

    /**
     * 页面切换圆点
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This listener has its own flag, separate from the outer isAutoPlay. It records whether
         * the last scroll was a user drag (false) or a settle (true).
         */
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int status) {
            switch (status) {
                // ViewPager scroll states: 1 is dragging, 2 is settling, 0 is idle.
                case 1:// 手势滑动中
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换中
                    isAutoPlay = true;
                    break;
                case 0:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (mviewPager.getCurrentItem() == mviewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        mviewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (mviewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        mviewPager.setCurrentItem(mviewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // 更新当前页并刷新圆点状态
            synchronized (mviewPager) {
                // Keeps the timer's next step relative to the page the user actually reached.
                currentItem = pos;
            }
            // Exactly one dot, the one at pos, gets the selected background.
            for (int i = 0; i < dotViewList.size(); i++) {
                if (i == pos) {
                    ((View) dotViewList.get(pos)).setBackgroundResource(R.drawable.banner_point_be_select);
                } else {
                    ((View) dotViewList.get(i)).setBackgroundResource(R.drawable.banner_point_no_select);
                }
            }
        }
    }

    /**
     * 在主线程切换轮播页面
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                mviewPager.setCurrentItem(currentItem);
            }
        }
    };
}
