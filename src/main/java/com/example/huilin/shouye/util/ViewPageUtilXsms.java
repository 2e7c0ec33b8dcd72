/*
 * Builds home-screen carousels on ViewPagers: an image banner from a list of picture URLs, and
 * flash-sale and group-buy pagers whose pages are inflated from layouts, filled from one product
 * each, and open the goods detail screen when tapped. Callers take the shared instance from
 * getinstance and call one setup method per carousel. The banner and group buy build their pages
 * at once, while the flash sale first asks the server for its clock and builds in the reply. Each
 * build resets the dots, installs a new adapter and makes sure the single five-second timer runs;
 * the timer posts to handler2 to move the last set-up pager.
 */
package com.example.huilin.shouye.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.viewpage.Imglist;
import com.example.estewardslib.util.viewpage.ViewPagerAdapter;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.GroupBuyBeanItem;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.gouwu.bean.TimeBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.DateUtils;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Single shared instance that builds the home-page carousels (image banner, flash sale, group buy)
 * on a ViewPager, keeps the dot indicator in step and auto-advances the pages. Every setup call
 * overwrites context, viewPager, pointView and the page list, so the fields always describe the
 * last carousel set up. The flash sale keeps its own pager and dots as well, because its pages
 * are rebuilt later (server time reply, countdown end), when another carousel may be the last.
 */
public class ViewPageUtilXsms implements ViewPager.OnPageChangeListener{
    /**
     * Shared instance handed out by getinstance. SlideShowTask sets it back to null once the
     * screen is finishing, so the next getinstance call starts over with fresh fields and no
     * timer.
     */
    private static ViewPageUtilXsms viewPageUtil;
    private ViewPager viewPager;//左右可滑动的imgview
    private BottomPointView pointView;//底部的 点的view
    private ViewPager msViewPager;
    private BottomPointView msPointView;
    private List<String> imgModels;//图片集合
    private List<View> viewPagerModels;//视图集合
    private ArrayList<Imglist> imglist;//图片集合（类）
    private Activity context;
    /**
     * Index the timer will show next. It is advanced by SlideShowTask and overwritten by page
     * selections.
     */
    private int currentIndex = 0;//当前页面下标
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Flash-sale items, holding at most the first three items passed in.
     */
    private List<ShangpinItem> spList;
    /**
     * Group-buy items, capped at three the same way.
     */
    private List<GroupBuyBeanItem>  groupSpList;
    /**
     * The item being built in the current loop pass. The group-buy fields just below work the same
     * way for groupSp, which groupBuyXiadan reads.
     */
    private ShangpinItem sp;
    private GroupBuyBeanItem groupSp;
    /**
     * These view fields and the TextView fields below are rebound to each new page's children
     * inside the build loops. Code that uses them, such as groupBuyXiadan, works on the page
     * currently being built.
     */
    private ImageView iv_miaosha_time,iv_ms,iv_groupbuy_time,iv_groupbuy;
    private TextView tv_ms_name,tv_ms_status_name,tv_ms_oldprice,tv_ms_newprice,tv_ms_mrxgsl,tv_ms_status_btn;
    private TextView tv_groupbuy_name,tv_groupbuy_status_name,tv_groupbuy_pnumber,tv_groupbuy_price,tv_groupbuy_status_btn,tv_price_icon;
    private CountDownTimerView cdtv,cdtv_groupbuy;
    /**
     * These flags are reset for each group-buy item and then set from that item, so they always
     * describe the item being built.
     */
    boolean logined=false,joined=false,ordered=false;
    /**
     * Adapter of the last build of any kind. The timer wraps the index by its page count.
     */
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Created once per instance by startPlay and shut down by SlideShowTask.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private SlideShowTask slideShowTask = new SlideShowTask();

    /**
     * Creates the instance on first use and returns the same one until SlideShowTask clears it.
     */
    public static ViewPageUtilXsms getinstance(){
        if(viewPageUtil == null){
            viewPageUtil = new ViewPageUtilXsms();
        }
        return viewPageUtil;
    }
    //设置控件和值
    public void setviewpage(Activity context,ViewPager viewPager,BottomPointView pointView,ArrayList<Imglist> imglist){
        // The list is kept by reference and read again while pages are built.
        this.imglist = imglist;
        this.context = context;
        this.viewPager = viewPager;
        this.pointView = pointView;

        // Builds at once; the banner needs no server reply.
        initdata();
    }

    @Deprecated
    public void initdata(){
        // Drops the pager's current child views before the new adapter is set.
        viewPager.removeAllViews();
        viewPagerModels = new ArrayList<View>();
        //添加图片imgview
        for(int i=0;i<imglist.size();i++){
            ImageView imgview = new ImageView(context);
            // Tapping a banner image does nothing.
            imgview.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View arg0){

                }
            });
            imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Images load asynchronously from each item's URL into its view.
            imageLoader.displayImage(imglist.get(i).getImgurl(),imgview);
            viewPagerModels.add(imgview);
        }

        //设置显示几个点，第一个点被选中：
        if(viewPagerModels.size()>0){//大于0时才加点
            pointView.setPointCount(viewPagerModels.size());
            pointView.setSelectedIndex(0);
        }

        viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
        viewPager.setAdapter(viewPagerAdapter);
        // Shows the first page again after a rebuild, matching dot 0.
        viewPager.setCurrentItem(0);

        //定时滑动
        startPlay();

        // setOnPageChangeListener replaces the pager's earlier listener, so rebuilding the same
        // pager leaves a single listener.
        viewPager.setOnPageChangeListener(new PageListener(viewPager, pointView));

    }

    //ViewPager 状态改变时回调
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
    //ViewPager 滑动时回调
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    //滑动完成时的回调
    @Override
    public void onPageSelected(int arg0) {
        // Records the page as both the shown and the target index, so the next timer tick carries
        // on from here instead of jumping back.
        pointView.setSelectedIndex(arg0);//设置点 选中
        currentIndex = arg0;
        tempIndex = arg0;

    }

    //-----------------------------------------首页XSMS----------------------------------
    //设置秒杀
    public void setviewpageView(Activity context,ViewPager viewPager,BottomPointView pointView,List<ShangpinItem> spList) {
        // subList returns a view of the caller's list rather than a copy. Example: five items give
        // indices 0 to 2, and a list of three or fewer is kept whole.
        if (spList.size() <= 3) {
            this.spList = spList;
        } else {
            this.spList =  spList.subList(0,3);
        }
        this.context = context;
        this.viewPager = viewPager;
        this.pointView = pointView;
        // These keep their own copies of the pager and dots, which the server reply and every
        // countdown-end rebuild use later.
        this.msViewPager = viewPager;
        this.msPointView = pointView;

        // Pages are built only when the time reply arrives; until then the pager keeps its old
        // content.
        getservertime();

    }
    //设置团购
    public void setGroupbuyView(Activity context, ViewPager viewPager,BottomPointView pointView,List<GroupBuyBeanItem> groupBuyList){
        // Same cap as the flash sale: the first three items at most, as a view of the caller's
        // list.
        if (groupBuyList.size() <= 3) {
            this.groupSpList = groupBuyList;
        } else {
            this.groupSpList =  groupBuyList.subList(0,3);
        }
        // The flash-sale pager and dots are left alone, so a pending flash-sale reply still builds
        // into its own pager.
        this.context = context;
        this.viewPager = viewPager;
        this.pointView = pointView;

        initGroupBuyView();
    }

    @Deprecated
    private void initGroupBuyView() {
        // A new list each time, so earlier pages are not kept. The adapter below wraps this list.
        viewPagerModels = new ArrayList<>();
        //添加图片imgview
        for(int i=0;i<groupSpList.size();i++){
            // Each pass reads groupSp and, through groupBuyXiadan, the flags set here, so the
            // flags must be reset before they are set from this item.
            groupSp = groupSpList.get(i);
            logined = false;
            joined = false;
            ordered = false;

            // Counts as logged in only with a user whose member number is non-null and non-empty.
            if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !"".equals(HLApplication.loginUser.memberno)){
                logined = true;
            }
            if ("1".equals(groupSp.gbRecordStatus)){
                joined = true;
            }
            if ("1".equals(groupSp.orderExist)){
                ordered = true;
            }

            // Inflated with no parent; the adapter adds the page to the pager.
            View view = LayoutInflater.from(context).inflate(R.layout.shouye_groupbuy_item, null);
            tv_price_icon = (TextView) view.findViewById(R.id.tv_price_icon);
            iv_groupbuy_time = (ImageView) view.findViewById(R.id.iv_groupbuy_time);
            iv_groupbuy = (ImageView) view.findViewById(R.id.iv_groupbuy);
            // The index is stored on the image so the click handler can find its item from the
            // tapped view, since the loop variable cannot be read there.
            iv_groupbuy.setTag(Integer.valueOf(i));
            tv_groupbuy_name = (TextView) view.findViewById(R.id.tv_groupbuy_name);
            tv_groupbuy_status_name = (TextView) view.findViewById(R.id.tv_groupbuy_status_name);
            cdtv_groupbuy = (CountDownTimerView) view.findViewById(R.id.cdtv_groupbuy);
            tv_groupbuy_price = (TextView) view.findViewById(R.id.tv_groupbuy_price);
            tv_groupbuy_pnumber = (TextView) view.findViewById(R.id.tv_groupbuy_pnumber);
            tv_groupbuy_status_btn = (TextView)view.findViewById(R.id.tv_groupbuy_status_btn);

            // A null time field or a date that cannot be parsed throws, and the catch leaves the
            // status views as the layout set them.
            try {
                if(!groupSp.invalidTime.equals("")&&!groupSp.effectiveTime.equals("")) {
                    // Countdowns here use the device clock, unlike the flash sale, which uses the
                    // server's time.
                    long nowTimeZone = new Date().getTime();
                    long startTimeZone = Long.parseLong(DateUtils.getTimeStamp(groupSp.effectiveTime));
                    long endTimeZone = Long.parseLong(DateUtils.getTimeStamp(groupSp.invalidTime));
                    //进行时间判断
                    if(groupSp.activeState!=null && "1".equals(groupSp.activeState)){
                        //不在活动时间段内
                        tv_groupbuy_status_name.setText("距开团：");
                        // Countdown length is the time still to go before the start. Example:
                        // start 10,000 ms after now gives 10,000.
                        cdtv_groupbuy.init(startTimeZone-nowTimeZone);
                        tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                        tv_groupbuy_status_btn.setText("未开团");
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                        tv_price_icon.setText("低至");
                        tv_groupbuy_pnumber.setVisibility(View.GONE);//不显示参团人数
                    }else if (groupSp.activeState!=null && "2".equals(groupSp.activeState)) {
                        //在活动时间段内
                        tv_groupbuy_status_name.setText("距结束：");
                        // Counts down to the end of the active period.
                        cdtv_groupbuy.init(endTimeZone-nowTimeZone);
                        tv_groupbuy_status_btn.setVisibility(View.VISIBLE);
                        // Only the string "0" counts as not joined; any other value, null
                        // included, shows the joined state.
                        if("0".equals(groupSp.gbRecordStatus)){
                            //未参团
                            tv_groupbuy_status_btn.setText("去参团");
                            tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                            tv_price_icon.setText("低至");
                        }else {
                            //已参团
                            tv_groupbuy_status_btn.setText("已参团");
                            tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_gray));
                            tv_price_icon.setText("团购价");
                        }
                        tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_groupbuy_pnumber.setText(groupSp.realActorCount+"人已参团");
                    }else {
                        // Any other activeState, null included, falls through to the order stage,
                        // which decides between buy, bought and ended.
                        groupBuyXiadan();
                    }
                }else {
                    // Empty activity times also go to the order stage, which checks its own start
                    // and end times.
                    groupBuyXiadan();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // "#0.00" keeps a leading zero: 0.5 shows as "0.50" and 12 as "12.00". If
                // parsing fails, the price text keeps its layout value.
                tv_groupbuy_price.setText(new DecimalFormat("#0.00").format(Double.parseDouble(groupSp.groupBuyingPrice))+"");
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            // An empty URL leaves the layout's image; other values are passed to the image loader.
            if(!"".equals(groupSp.skuPicUrl)) {
                ImageLoader.getInstance().displayImage(groupSp.skuPicUrl, iv_groupbuy);
            }
            tv_groupbuy_name.setText(groupSp.skuName);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, GoodsDetailActiviy.class);
                    // The position comes from the tag, and the item is looked up in groupSpList
                    // when the page is tapped.
                    Integer position = (Integer) arg0.findViewById(R.id.iv_groupbuy).getTag();
                    // The org id is read from the application at tap time, not from the item.
                    intent.putExtra("orgid", HLApplication.lastORGID);
                    intent.putExtra("goodsid", groupSpList.get(position).skuCode);
                    intent.putExtra("spname", groupSpList.get(position).skuName);
                    intent.putExtra("spimgurl", groupSpList.get(position).skuPicUrl);
                    intent.putExtra("promotionId", groupSpList.get(position).promotionId);
                    // Reads the tapped item's own order state.
                    intent.putExtra("ordered","1".equals(groupSpList.get(position).orderExist));
                    context.startActivity(intent);
                }
            });
            viewPagerModels.add(view);
        }

        //设置显示几个点，第一个点被选中：
        if(viewPagerModels.size()>0){//大于0时才加点
            pointView.setPointCount(viewPagerModels.size());
            pointView.setSelectedIndex(0);
        }

        viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
        viewPager.setAdapter(viewPagerAdapter);
        // Tells the new adapter its list is final before the first page is selected.
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);

        //定时滑动
        startPlay();

        // The listener holds this pager and these dots, so their dots stay in step even after
        // another carousel is set up.
        viewPager.setOnPageChangeListener(new PageListener(viewPager, pointView));
    }

    @Deprecated
    private void groupBuyXiadan() {
        // A null time field or a parse error is caught, which also skips the price label and
        // participant count at the end.
        try {
            if(!groupSp.startTime.equals("")&&!groupSp.endTime.equals("")) {
                long nowTime = new Date().getTime();
                long startTime = Long.parseLong(DateUtils.getTimeStamp(groupSp.startTime));
                long endTime = Long.parseLong(DateUtils.getTimeStamp(groupSp.endTime));
                // Counts down to the sale start. A start already past gives a zero or negative
                // value.
                long timeDistance = startTime-nowTime;
                //进行时间判断
                if (logined && joined && !ordered){
                    setDistanceTime(timeDistance);
                    tv_groupbuy_status_btn.setText("去购买");
                    tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                    tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                }else if (logined && joined && ordered){
                    //已经参团，并且已经购买
                    setDistanceTime(timeDistance);
                    tv_groupbuy_status_btn.setText("已购买");
                    tv_groupbuy_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                    tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    //已经不在团购时间段内了
                    cdtv_groupbuy.setVisibility(View.INVISIBLE);
                    tv_groupbuy_status_name.setVisibility(View.INVISIBLE);
                    iv_groupbuy_time.setVisibility(View.INVISIBLE);
                    tv_groupbuy_status_btn.setText("已结束");
                    tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }else {
                cdtv_groupbuy.setVisibility(View.INVISIBLE);
                tv_groupbuy_status_name.setVisibility(View.INVISIBLE);
                iv_groupbuy_time.setVisibility(View.INVISIBLE);
                tv_groupbuy_status_btn.setText("已结束");
                tv_groupbuy_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
            }
            // Runs for every branch above, so the price label and participant count are set even
            // for ended items.
            tv_price_icon.setText("团购价");
            tv_groupbuy_pnumber.setText(groupSp.realActorCount+"人已参团");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the status label and shows the countdown again, in case the layout had hidden it.
     */
    private void setDistanceTime(long timeDistance){
        tv_groupbuy_status_name.setText("距开卖");
        cdtv_groupbuy.setVisibility(View.VISIBLE);
        cdtv_groupbuy.init(timeDistance);
    }

    //显示秒杀
    @Deprecated
    public void initdataView(String currenttime) {
        // Runs on each server-time reply, including the refresh after a countdown ends. Each run
        // rebuilds every page from spList.
        viewPagerModels = new ArrayList<View>();
        //添加图片imgview
        for(int i=0;i<spList.size();i++){
            sp = spList.get(i);

            View view = LayoutInflater.from(context).inflate(R.layout.shouye_miaosha_item, null);

            iv_miaosha_time = (ImageView) view.findViewById(R.id.iv_miaosha_time);
            iv_ms = (ImageView) view.findViewById(R.id.iv_ms);
            iv_ms.setTag(Integer.valueOf(i));
            tv_ms_name = (TextView) view.findViewById(R.id.tv_ms_name);
            tv_ms_status_name = (TextView) view.findViewById(R.id.tv_ms_status_name);

            cdtv = (CountDownTimerView) view.findViewById(R.id.cdtv);
            tv_ms_oldprice = (TextView) view.findViewById(R.id.tv_ms_oldprice);
            // OR-ing the flag keeps the paint's existing flags and adds the strike-through.
            tv_ms_oldprice.getPaint().setFlags(tv_ms_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            tv_ms_newprice = (TextView) view.findViewById(R.id.tv_ms_newprice);
            tv_ms_mrxgsl = (TextView) view.findViewById(R.id.tv_ms_mrxgsl);
            tv_ms_status_btn = (TextView)view.findViewById(R.id.tv_ms_status_btn);
            try {
                if(!sp.getBegintime().equals("")&&!sp.getEndtime().equals("")) {
                    // The server time and the item times are parsed as longs and compared
                    // directly, so they must use the same unit. A value that cannot be parsed
                    // throws and is caught below.
                    long nowTimeZone = Long.parseLong(currenttime);
                    long startTimeZone = Long.parseLong(sp.getBegintime());
                    long endTimeZone = Long.parseLong(sp.getEndtime());

                    tv_ms_status_name.setVisibility(View.VISIBLE);
                    cdtv.setVisibility(View.VISIBLE);
                    // 进行判断
                      /*1 未开始
                        2 飞速秒杀
                        3 已抢光
                        4 已结束*/
                    if(nowTimeZone <= startTimeZone){
                        iv_miaosha_time.setVisibility(View.VISIBLE);
                        iv_miaosha_time.setImageDrawable(context.getResources().getDrawable(R.drawable.miaosha_jukaishi));
                        tv_ms_status_name.setText("距开始：");
                        cdtv.init(startTimeZone-nowTimeZone);
                        tv_ms_status_btn.setVisibility(View.GONE);
                        tv_ms_status_btn.setText("敬请期待");
                        tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
                        tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));
                    }else if(nowTimeZone <= endTimeZone){
                        iv_miaosha_time.setVisibility(View.VISIBLE);
                        //进行抢购
                        if(Integer.parseInt(sp.getLimitnum()) > 0){
                            tv_ms_status_name.setText("距结束：");
                            cdtv.init(endTimeZone-nowTimeZone);
                            tv_ms_status_btn.setVisibility(View.VISIBLE);
                            tv_ms_status_btn.setText("立即秒杀");
                            tv_ms_status_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                            tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.white));

                        }else{
                            cdtv.setVisibility(View.VISIBLE);
                            cdtv.init(endTimeZone - nowTimeZone);
                            tv_ms_status_btn.setVisibility(View.GONE);
                            tv_ms_status_btn.setText("已抢光");
                            tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
                            tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                        }

                    }else{
                        iv_miaosha_time.setVisibility(View.GONE);
                        tv_ms_status_name.setText("该商品秒杀已经结束~");
                        cdtv.setVisibility(View.INVISIBLE);
                        tv_ms_status_btn.setVisibility(View.GONE);
                        tv_ms_status_btn.setText("已结束");
                        tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
                        tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }else {
                    //隐藏的动画
                    iv_miaosha_time.setVisibility(View.GONE);
                    tv_ms_status_name.setText("该商品秒杀已经结束~");
                    cdtv.setVisibility(View.GONE);
                    tv_ms_status_btn.setVisibility(View.GONE);
                    tv_ms_status_btn.setText("已结束");
                    tv_ms_status_btn.setBackgroundColor(context.getResources().getColor(R.color.graybg));
                    tv_ms_status_btn.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Registered on every page, including ended ones. When any countdown reaches zero it
            // fetches the server time again, and the reply rebuilds all flash-sale pages.
            cdtv.setOnTimerListener(new CountDownTimerView.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    getservertime();
                }
            });

            ImageLoader.getInstance().displayImage(sp.getJpgorder(),iv_ms);
            tv_ms_name.setText(sp.getSpxxname());
            // "#0.00" gives two decimals with a leading zero; the old price gets a yuan sign, the
            // new price none.
            tv_ms_newprice.setText(new DecimalFormat("#0.00").format(sp.getPrice())+"");
            tv_ms_oldprice.setText("￥"+new DecimalFormat("#0.00").format(sp.getOriginalprice()));
            tv_ms_mrxgsl.setText("每人限购 "+sp.getLimitbuynum() + " 件");

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, GoodsDetailActiviy.class);
                    // Same tag lookup as the group-buy click, here against spList at tap time; the
                    // org id comes from the item itself.
                    Integer position = (Integer) arg0.findViewById(R.id.iv_ms).getTag();
                    intent.putExtra("orgid", spList.get(position).getOrgid());
                    intent.putExtra("goodsid", spList.get(position).getSpxxno());
                    intent.putExtra("spname", spList.get(position).getSpxxname());
                    intent.putExtra("spimgurl", spList.get(position).getJpgorder());
                    intent.putExtra("promotionId", spList.get(position).promotionId);
                    context.startActivity(intent);
                }
            });
            viewPagerModels.add(view);
        }

        //设置显示几个点，第一个点被选中：
        if(viewPagerModels.size()>0){//大于0时才加点
            // Uses the flash-sale dots and pager saved at setup, not the shared ones, since
            // another carousel may have been set up since.
            msPointView.setPointCount(viewPagerModels.size());
            msPointView.setSelectedIndex(0);
        }

        // The shared adapter now belongs to the flash sale, so the timer wraps by its page count
        // even if viewPager points to another carousel.
        viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
        msViewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        msViewPager.setCurrentItem(0);

        //定时滑动
        startPlay();

        // Replaces the previous listener, so repeated rebuilds do not stack listeners on this
        // pager.
        msViewPager.setOnPageChangeListener(new PageListener(msViewPager, msPointView));

    }

    //自动轮播
    private void startPlay() {
        // Only the first call creates the executor. Its first tick comes five seconds after that
        // call and then every five seconds.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(slideShowTask, 5, 5, TimeUnit.SECONDS);
        }
    }
    /**
     * Runs on the executor thread and posts the index advance and the page change to handler2, so
     * the index and the pager are touched on that handler's thread. It reads viewPager and
     * viewPagerAdapter when it runs, so it follows whichever carousel was set up last. Once the
     * screen is closing, the timer stops and the shared instance lets go of the screen.
     */
    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            // Work is posted to handler2 instead of being done on the executor thread.
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    // Returns before touching the pager; the cleared instance is not reused by
                    // getinstance.
                    if (context.isFinishing()) {
                        scheduledExecutorService.shutdown();
                        viewPageUtil = null;
                        return;
                    }
                    // Locks on the current pager object while the index is advanced and the move
                    // message is queued.
                    synchronized (viewPager) {
                        // Wraps after the last page. Example with three pages: 0 to 1, 1 to 2, 2
                        // back to 0. With one page the index stays 0.
                        if(currentIndex<viewPagerAdapter.getCount()-1) {
                            currentIndex++;
                        }else {
                            currentIndex = 0;
                        }
                        // The message is handled after this runnable, so the move uses the index
                        // just set.
                        handler2.sendEmptyMessage(20000);
                    }
                }
            });
        }
    }

    public void getservertime(){
        // In the callback pair, callData builds the request and showData receives the reply parsed
        // as TimeBean.
        QueryData<TimeBean> queryData = new QueryData<TimeBean>() {
            @Override
            public void showData(TimeBean t) {
                // A missing reply, a failed one or one without a time leaves the current pages
                // unchanged.
                if(t!=null&&t.isok()){
                    if(t.getData().getCurrentTime()!=null) {
                        String currenttime = t.getData().getCurrentTime();
                        initdataView(currenttime);
                    }

                }
            }

            @Override
            public String callData() {
                // The map stays empty and is passed through Urls.setdatas with the context.
                Map<String, Object> values = new HashMap<String, Object>();
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                String result = httpNetRequest.connect(Urls.Url_getservertime, Urls.setdatas(values, context));
                return result;
            }
        };
        // Hands the callbacks and the reply type to OptData, which drives the request.
        new OptData<TimeBean>(context).readDataf(queryData, TimeBean.class);

    }

    /**
     * Index the pager was last moved to or selected. handler2 compares it with currentIndex to
     * decide whether to move.
     */
    private int tempIndex;

    /**
     * Keeps one carousel's dots in step with its own pager. The shared index follows only the
     * pager that the timer moves (the one set up last), so a swipe on another carousel leaves it.
     */
    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * The pager this listener was attached to; it is compared by reference with the shared
         * viewPager.
         */
        private final ViewPager pager;
        private final BottomPointView points;

        PageListener(ViewPager pager, BottomPointView points) {
            this.pager = pager;
            this.points = points;
        }

        @Override
        public void onPageSelected(int position) {
            points.setSelectedIndex(position);
            // Only the pager the timer drives updates the shared indices.
            if (pager == viewPager) {
                currentIndex = position;
                tempIndex = position;
            }
        }
    }
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * instance, and both the posted runnable and message 20000 run there.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 20000) {
                // Moves the pager only when the index has changed since the last page selection.
                // With a single page both stay 0 and nothing happens. A manual swipe updates
                // currentIndex and tempIndex through onPageSelected, so the next tick continues
                // from the swiped page.
                if (tempIndex != currentIndex) {
                    Log.e("轮播 执行 ",""+currentIndex);
                    // Moves whichever pager viewPager points to when the message runs.
                    viewPager.setCurrentItem(currentIndex);
                    tempIndex = currentIndex;
                }
            }
        }
    };
}
