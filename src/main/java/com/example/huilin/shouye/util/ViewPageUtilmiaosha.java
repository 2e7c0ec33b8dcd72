/*
 * Builds auto-rotating ViewPager carousels, either from a list of image entries or from product
 * items shown as cards with a sale status, a countdown, prices and a status button. Either setter
 * stores the context, pager, dot indicator and data, then its init method builds one page view per
 * entry, installs a ViewPagerAdapter and posts turnRunnable on a Handler. onPageSelected writes
 * the shown page into currentIndex and moves the dot, so manual swipes and timed turns share one
 * index. An attach-state listener stops the timer while the pager is off its window and restarts
 * it on return.
 */
package com.example.huilin.shouye.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.viewpage.Imglist;
import com.example.estewardslib.util.viewpage.ViewPagerAdapter;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handler coalition ViewPager
 */
public class ViewPageUtilmiaosha implements ViewPager.OnPageChangeListener {
    private static ViewPageUtilmiaosha viewPageUtil;
    private ViewPager viewPager;//轮播widget
    private BottomPointView pointView;//圆点widget
    private List<View> viewPagerModels;//轮播图view
    private ViewPagerAdapter viewPagerAdapter;//轮播图viewpageadapter
    private Handler handler;//轮播的handler
    private int currentIndex = 0;//上次轮播到的坐标
    private Context context;

    private int type;

    /**
     * Creates a new instance on every call and stores it in the static field, so each caller gets
     * its own pager state and handler.
     */
    public static ViewPageUtilmiaosha getinstance(){
        viewPageUtil = new ViewPageUtilmiaosha();
        return viewPageUtil;
    }

    private ArrayList<Imglist> imglist;
    private List<String> imgModels;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageView iv_ms;
    private TextView tv_ms_name;
    private TextView tv_ms_status_name;

    private CountDownTimerView cdtv;



    private TextView tv_ms_oldprice;//原价
    private TextView tv_ms_newprice;//新价
    private TextView tv_ms_mrxgsl;
    private TextView tv_ms_status_btn;

    /**
     * Reassigned on each pass of the card loop, so after building it holds the last item; click
     * handling must not read it.
     */
    private ShangpinItem sp;

    /**
     * 轮播方法
     *
     * @param context
     * @param viewPager
     * @param pointView
     * @param imglist
     *
     */
    public void setviewpage(Context context, ViewPager viewPager, BottomPointView pointView, ArrayList<Imglist> imglist) {

        // These fields must be set before initdata runs, because it reads imglist, context,
        // viewPager and pointView directly.
        this.imglist = imglist;
        this.context = context;
        this.viewPager = viewPager;
        this.pointView = pointView;

        initdata();
    }

    @Deprecated
    public void initdata() {

        viewPagerModels = new ArrayList<>();

        // One ImageView per entry, cropped to fill the page; ImageLoader fetches each image
        // asynchronously into its view.
        for (int i = 0; i < imglist.size(); i++) {
            ImageView view = new ImageView(context);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(imglist.get(i).getImgurl(), view);
            viewPagerModels.add(view);
        }

        // With an empty list the dot indicator is left as it was; the adapter is still installed
        // with zero pages.
        if (viewPagerModels.size() > 0) {
            pointView.setPointCount(viewPagerModels.size());
            pointView.setSelectedIndex(0);
        }
        viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
        viewPager.setAdapter(viewPagerAdapter);

        // The handler is kept across repeated init calls so the removeCallbacks below can cancel
        // the earlier posting; without it a second init would run two chains and turn pages twice
        // as fast.
        if (handler == null)
            handler = new Handler();
        viewPager.setCurrentItem(0);
        handler.removeCallbacks(turnRunnable);
        handler.postDelayed(turnRunnable, 5000);
        // Removing before adding keeps exactly one copy of the listener on the pager when init
        // runs more than once.
        viewPager.removeOnAttachStateChangeListener(pagerAttachListener);
        viewPager.addOnAttachStateChangeListener(pagerAttachListener);
        // Registers onPageSelected, which keeps currentIndex in step with the shown page for
        // turnRunnable.
        viewPager.setOnPageChangeListener(this);// 设置选中监听
    }

    /**
     * 轮流播放的线程
     */
    private Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps to the first: with 3 pages, currentIndex 0 goes to 1, 1
            // to 2, and 2 back to 0. With 0 pages the test is 0 < -1, so it just sets item 0.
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
     * Ties rotation to the pager's window: detaching removes the pending turn, attaching clears
     * any posting and schedules a fresh 5000 ms delay.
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

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Fires for both swipes and timed turns, so the next timed turn always starts from whatever
     * page the user left showing.
     */
    @Override
    public void onPageSelected(int position) {
        pointView.setSelectedIndex(position);
        currentIndex = position;
    }


    private List<ShangpinItem> spList;

    /**
     * Same setup as setviewpage but for product cards; the list is kept because card clicks look
     * items up in it by index.
     */
    public void setviewpageView(Context context, ViewPager viewPager, BottomPointView pointView, List<ShangpinItem> spList) {
        this.spList = spList;
        this.context = context;
        this.viewPager = viewPager;
        this.pointView = pointView;
        initdataView();
    }

    @Deprecated
    public void initdataView() {

        viewPagerModels = new ArrayList<>();

        for (int i = 0; i < spList.size(); i++) {
            sp = spList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.shouye_miaosha_item, null);
            iv_ms = (ImageView) view.findViewById(R.id.iv_ms);
            // The loop index is stored on the image so the click handler can find its item in
            // spList, since sp and the other view fields are overwritten on every pass.
            iv_ms.setTag(i);
            tv_ms_name = (TextView) view.findViewById(R.id.tv_ms_name);
            tv_ms_status_name = (TextView) view.findViewById(R.id.tv_ms_status_name);
            cdtv = (CountDownTimerView) view.findViewById(R.id.cdtv);
            tv_ms_oldprice = (TextView) view.findViewById(R.id.tv_ms_oldprice);
            // ORs in the strike-through flag so other paint flags stay set; the original price is
            // then hidden, though its text is still filled in below.
            tv_ms_oldprice.getPaint().setFlags(tv_ms_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_ms_oldprice.setVisibility(View.GONE);
            tv_ms_newprice = (TextView) view.findViewById(R.id.tv_ms_newprice);
            tv_ms_mrxgsl = (TextView) view.findViewById(R.id.tv_ms_mrxgsl);
            tv_ms_status_btn = (TextView) view.findViewById(R.id.tv_ms_status_btn);

            //设置商品的属性;

            try {
                // An empty begin or end time shows the card as ended with no countdown. A null
                // time or an unparsable number throws, is caught below, and leaves the status
                // views as inflated while image, name and prices are still set.
                if (sp.getBegintime().equals("") || sp.getEndtime().equals("")) {
                    tv_ms_status_name.setVisibility(View.INVISIBLE);
                    cdtv.setVisibility(View.INVISIBLE);
                    tv_ms_status_btn.setText("已结束");
                    tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
                    tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    // Times are compared with Date().getTime() in milliseconds, so the countdown
                    // gets the raw difference: now 1000 and begin 4000 start it at 3000.
                    long now = new Date().getTime();
                    long begin_time = Long.parseLong(sp.getBegintime());
                    long end_time = Long.parseLong(sp.getEndtime());
                    tv_ms_status_name.setVisibility(View.VISIBLE);
                    cdtv.setVisibility(View.VISIBLE);
                    // A sale exactly at its begin time still counts as not started, and one
                    // exactly at its end time still counts as running.
                    if (now <= begin_time) {
                        tv_ms_status_name.setText("距开始：");
                        cdtv.init(begin_time - now);
                        tv_ms_status_btn.setText("敬请期待");
                        tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
                        tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (now <= end_time) {
                        // While running, a positive limitnum shows the buy button; zero or less
                        // shows sold out, and both count down to the end time.
                        int limitnum = Integer.parseInt(sp.getLimitnum());
                        if (limitnum > 0) {
                            tv_ms_status_name.setText("距结束：");
                            cdtv.init(end_time - now);
                            tv_ms_status_btn.setText("立即秒杀");
                            tv_ms_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                            tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            tv_ms_status_name.setText("距结束：");
                            cdtv.init(end_time - now);
                            tv_ms_status_btn.setText("已抢光");
                            tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
                            tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                        }
                    } else {
                        tv_ms_status_name.setVisibility(View.INVISIBLE);
                        cdtv.setVisibility(View.INVISIBLE);
                        tv_ms_status_btn.setText("已结束");
                        tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
                        tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //商品图
            ImageLoader.getInstance().displayImage(sp.getJpgorder(), iv_ms);
            tv_ms_name.setText(sp.getSpxxname());
            //商品价格;
            tv_ms_newprice.setText("￥"+sp.getPrice());
            tv_ms_oldprice.setText("￥"+sp.getOriginalprice());

            // The per-person purchase limit is filled into a fixed sentence around getLimitbuynum.
            tv_ms_mrxgsl.setText("每人限购 " + sp.getLimitbuynum() + " 件");
            //商品的点击事件;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The clicked card's tag picks the item, whose orgid and spxxno go to the
                    // detail screen as the "orgid" and "goodsid" extras.
                    Intent intent = new Intent(context, GoodsDetailActiviy.class);
                    Integer i = (Integer) view.findViewById(R.id.iv_ms).getTag();
                    intent.putExtra("orgid", spList.get(i).getOrgid());
                    intent.putExtra("goodsid", spList.get(i).getSpxxno());
                    context.startActivity(intent);
                }
            });
            viewPagerModels.add(view);
        }

        // Same adapter, timer and listener setup as initdata, applied to the card pages.
        if (viewPagerModels.size() > 0) {
            pointView.setPointCount(viewPagerModels.size());
            pointView.setSelectedIndex(0);
        }
        viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
        viewPager.setAdapter(viewPagerAdapter);

        if (handler == null)
            handler = new Handler();
        viewPager.setCurrentItem(0);
        handler.removeCallbacks(turnRunnable);
        handler.postDelayed(turnRunnable, 5000);
        viewPager.removeOnAttachStateChangeListener(pagerAttachListener);
        viewPager.addOnAttachStateChangeListener(pagerAttachListener);
        viewPager.setOnPageChangeListener(this);// 设置选中监听
    }
}
