/*
 * Shows a screen of service tiles and animated images, and sends each tile tap to a web page, a
 * recharge screen or the login screen. onCreateView inflates the layout, then initView finds the
 * views, sizes eight tiles as quarter-width squares and starts the animations, and initListener
 * routes all twelve tiles to the one onClick. A Timer on a background thread posts to
 * ballAnimationHandler every 12 seconds, and that Handler runs the title scale animation on its
 * own looper thread. onDestroyView stops both so no tick reaches a view that is gone. Every tile
 * first checks the global login state held in HLApplication.
 */
package com.example.huilin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseFragment;
import com.example.huilin.faxian.shoujichongzhi.ShouYeActivity;
import com.example.huilin.shouye.util.BottomPointView;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发现模块
 */
public class FaxianFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the Intent built by most onClick branches. The recruitment case, and the login
     * fallbacks of the recruitment and both insurance cases, declare a local Intent of the same
     * name that shadows this field.
     */
    private Intent intent;
    /**
     * Eight tiles that initView resizes to square cells a quarter of the window width wide. Each
     * one opens an external travel page in WebViewActivity.
     */
    private LinearLayout ll_fuwu_gentuanyou, ll_fuwu_ziyouyou, ll_fuwu_youlun, ll_fuwu_jiudianandbeauty, ll_fuwu_jiudian,
            ll_fuwu_menpiao, ll_fuwu_jipiao, ll_fuwu_huochepiao;
    private ViewPager viewpage_home;
    private BottomPointView point_view_bottom_home;
    /**
     * These tiles keep their layout-defined size, unlike the LinearLayout tiles. The two ball
     * views only animate and get no click listener.
     */
    private ImageView ll_fuwu_chongzhi,iv_ball_bottom,ll_fuwu_baoxian,ll_fuwu_baoxian_car,iv_ball_top,ll_fuwu_zhaogong;
    private ImageView iv_service_title;
    private LayoutInflater inflater;
    /**
     * Created in initTextAnimation and cancelled in onDestroyView. It is set to null there so a
     * later cancel is skipped.
     */
    private Timer timer;

    /**
     * initView must run before initListener, because initListener calls setOnClickListener on
     * fields that only initView assigns. Reversing the order would throw a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout is inflated with a null root. Layout parameters on the XML root are therefore
        // not resolved against the container, and the fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_faxian, null);
        initView(view);
        initListener();
        return view;
    }

    /**
     * Binds every view field, gives the eight travel tiles fixed square sizes, and starts three
     * animations. The title scale repeats through the timer. The two ball translations are started
     * once here.
     */
    private void initView(View view) {
        iv_service_title = (ImageView) view.findViewById(R.id.iv_service_title);
        iv_ball_top = (ImageView) view.findViewById(R.id.iv_ball_top);
        iv_ball_bottom = (ImageView) view.findViewById(R.id.iv_ball_bottom);
        viewpage_home = (ViewPager) view.findViewById(R.id.viewpage_home);
        point_view_bottom_home = (BottomPointView) view.findViewById(R.id.point_view_bottom_home);
        ll_fuwu_chongzhi = (ImageView) view.findViewById(R.id.ll_fuwu_chongzhi);
        ll_fuwu_baoxian = (ImageView) view.findViewById(R.id.ll_fuwu_baoxian);
        ll_fuwu_baoxian_car = (ImageView) view.findViewById(R.id.ll_fuwu_baoxian_car);
        ll_fuwu_zhaogong= (ImageView) view.findViewById(R.id.ll_fuwu_zhaogong);
        ll_fuwu_gentuanyou = (LinearLayout) view.findViewById(R.id.ll_fuwu_gentuanyou);
        ll_fuwu_ziyouyou = (LinearLayout) view.findViewById(R.id.ll_fuwu_ziyouyou);
        ll_fuwu_youlun = (LinearLayout) view.findViewById(R.id.ll_fuwu_youlun);
        ll_fuwu_jiudianandbeauty = (LinearLayout) view.findViewById(R.id.ll_fuwu_jiudianandbeauty);
        ll_fuwu_jiudian = (LinearLayout) view.findViewById(R.id.ll_fuwu_jiudian);
        ll_fuwu_menpiao = (LinearLayout) view.findViewById(R.id.ll_fuwu_menpiao);
        ll_fuwu_jipiao = (LinearLayout) view.findViewById(R.id.ll_fuwu_jipiao);
        ll_fuwu_huochepiao = (LinearLayout) view.findViewById(R.id.ll_fuwu_huochepiao);
        // The window width in pixels comes from the project helper ViewParams, so the tile size
        // follows the device screen.
        WindowParamBean windowParam = new ViewParams().getWindowWidthAndHeight(getActivity());
        // Integer division floors the value. With a width of 1080, w is 270, so every travel tile
        // becomes 270 by 270 pixels. With a width of 1082, w is still 270, and the 2 leftover
        // pixels are not assigned to any tile.
        int w = windowParam.width / 4;
        // The tiles get new LinearLayout.LayoutParams, which replace any width, height, margins or
        // weight from the layout file. This only works if each tile sits inside a LinearLayout
        // parent.
        ll_fuwu_gentuanyou.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        ll_fuwu_ziyouyou.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        ll_fuwu_youlun.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        ll_fuwu_jiudianandbeauty.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        ll_fuwu_jiudian.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        ll_fuwu_menpiao.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        ll_fuwu_jipiao.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        ll_fuwu_huochepiao.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        // Starts the repeating title animation. It creates the Timer that onDestroyView later
        // cancels.
        initTextAnimation(iv_service_title);
        // The casts need the anim resources to have a translate root. Any other root type would
        // throw ClassCastException here while the view is being created.
        TranslateAnimation animationSet = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.tramslate_bottom_ball);
        iv_ball_bottom.startAnimation(animationSet);
        TranslateAnimation animationSetTop = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.balltramslate);
        iv_ball_top.startAnimation(animationSetTop);
    }
    /**
     * 初始化标题动画，每12秒触发一次缩放
     *
     * @param tv_home_title
     */
    private void initTextAnimation(ImageView tv_home_title) {
        // Each call makes a new Timer with its own background thread. If this ran twice without
        // onDestroyView in between, the first Timer would no longer be reachable from the field.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer thread, where views must not be touched. The
                // empty message moves the work to the Handler's thread, which can safely start the
                // animation.
                ballAnimationHandler.sendEmptyMessage(0);
            }
        };
        // A delay of 0 fires the first tick at once, so the title scales as soon as the screen
        // opens. After that it fires every 12000 ms, which matches the 12-second period in the
        // Javadoc above.
        timer.schedule(task, 0,12000);
    }
    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment. Every message, whatever its what value, starts the same animation.
     */
    public Handler ballAnimationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Scales the title from half size to full size on both axes. The pivot is 0.5 of the
            // view's own width and height, so it grows from its centre instead of from the
            // top-left corner.
            ScaleAnimation scale = new ScaleAnimation(0.5f, 1.f, 0.5f, 1.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The animation lasts 2000 ms of each 12000 ms period. The title then stays at full
            // size for about 10 seconds before the next tick restarts it from half size.
            scale.setDuration(2000);
            scale.setRepeatCount(0);
            // Each tick builds a fresh ScaleAnimation and starts it on the view. This replaces
            // the previous one rather than queueing behind it.
            iv_service_title.startAnimation(scale);
        }
    };
    /**
     * All twelve tiles share this fragment as their listener, so onClick tells them apart by view
     * id.
     */
    private void initListener() {
        ll_fuwu_gentuanyou.setOnClickListener(this);
        ll_fuwu_ziyouyou.setOnClickListener(this);
        ll_fuwu_youlun.setOnClickListener(this);
        ll_fuwu_jiudianandbeauty.setOnClickListener(this);
        ll_fuwu_jiudian.setOnClickListener(this);
        ll_fuwu_menpiao.setOnClickListener(this);
        ll_fuwu_jipiao.setOnClickListener(this);
        ll_fuwu_huochepiao.setOnClickListener(this);
        ll_fuwu_chongzhi.setOnClickListener(this);
        ll_fuwu_baoxian.setOnClickListener(this);
        ll_fuwu_baoxian_car.setOnClickListener(this);
        ll_fuwu_zhaogong.setOnClickListener(this);
    }

    @Deprecated
    @Override
    public void onClick(View v) {
        // Each case, when the user is not logged in, opens LoginActivity and shows a short toast
        // asking the user to log in. No tile remembers which one was tapped, so the user has to
        // tap it again after logging in.
        switch (v.getId()) {
            case R.id.ll_fuwu_zhaogong:
                // A user counts as logged in only when loginUser exists and its memberno is
                // neither null nor empty. For example, a user object whose memberno is "" still
                // goes to the login branch.
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    String url;
                    // Urls.isTest chooses between the test hosts and the production host. Inside
                    // the test branch, the outcome of contains("prep") on the fixed host string
                    // decides which test page is used.
                    if(Urls.isTest){
                        if("https://app.shop.example".contains("prep")){
                            url="http://preph5.shop.example/hl_front/service/recruit/recruitList.html";
                        }else {
                            url="https://testpos.shop.example/hl_front/service/recruit/recruitList.html";
                        }
                    }else {
                        url="http://wsc.shop.example/service/recruit/recruitList.html";
                    }
                    // Sends the chosen URL and a share type to WebViewActivity as extras under the
                    // keys "url" and "shareType". This case sets no "shareName" extra, unlike the
                    // travel tiles.
                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("shareType","zhaogong");
                    intent.putExtra("url",url);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(),"请先登录");
                }
                break;
            case R.id.ll_fuwu_baoxian_car:
                // The car insurance and the plain insurance cases follow the same pattern. Both
                // append HLApplication.lastORGID as the orgid query value and pass "baoxian" as
                // the share type.
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent=new Intent(getActivity(),WebViewActivity.class);
                    String url;
                    if(Urls.isTest){
                        if("https://app.shop.example".contains("prep")){
                            // If lastORGID is null, Java string concatenation adds the text
                            // "null", so the page receives orgid=null and no exception is thrown.
                            url="http://preph5.shop.example/hl_front/service/carinsurance/index.html?orgid="+HLApplication.lastORGID;
                        }else {
                            url="https://testpos.shop.example/service/carinsurance/index.html?orgid="+HLApplication.lastORGID;
                        }
                    }else {
                        url="https://wsc.shop.example/service/carinsurance/index.html?orgid="+HLApplication.lastORGID;
                    }
                    intent.putExtra("url",url);
                    intent.putExtra("shareType","baoxian");
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(),"请先登录");
                }
                break;
            case R.id.ll_fuwu_baoxian:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent=new Intent(getActivity(),WebViewActivity.class);
                    String url;
                    if(Urls.isTest){
                        if("https://app.shop.example".contains("prep")){
                            url="http://preph5.shop.example/hl_front/service/insurance/umbrella.html?orgid="+HLApplication.lastORGID;
                        }else {
                            url="https://testpos.shop.example/hl_front/service/insurance/umbrella.html?orgid="+HLApplication.lastORGID;
                        }
                    }else {
                        url="https://wsc.shop.example/service/insurance/umbrella.html?orgid="+HLApplication.lastORGID;
                    }
                    intent.putExtra("url",url);
                    intent.putExtra("shareType","baoxian");
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(),"请先登录");
                }
                break;
            // Unlike the other tiles, recharge opens a native screen, ShouYeActivity, and passes
            // no extras.
            case R.id.ll_fuwu_chongzhi:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), ShouYeActivity.class);
                    startActivity(intent);
                }else{
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            // The eight travel tiles follow one pattern. Each opens a fixed external travel URL
            // with lastORGID appended as the final ouid value, and passes a display name under
            // "shareName" and "lvyou" under "shareType".
            case R.id.ll_fuwu_gentuanyou:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    // The ouid value comes last in the query string, so whatever string lastORGID
                    // holds is joined onto the URL as it is, with no encoding.
                    intent.putExtra("url", "https://m.ctrip.com/webapp/tour/vacations/?allianceid=ALLIANCE_ID&sid=SID&sourceid=2055&popup=close&autoawaken=close&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "跟团游");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            case R.id.ll_fuwu_ziyouyou:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://m.ctrip.com/webapp/vacations/diytour/?allianceid=ALLIANCE_ID&sid=SID&sourceid=2055&popup=close&autoawaken=close&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "自由行");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            // This tile's id and its page follow different names. The URL and the shareName it
            // sends are the only things that decide what opens.
            case R.id.ll_fuwu_youlun:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://m.ctrip.com/webapp/bus/bus/home?allianceid=ALLIANCE_ID&sid=SID&ad=close&norecommend=1&popup=close&autoawaken=close&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "汽车票");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            case R.id.ll_fuwu_jiudianandbeauty:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://m.ctrip.com/webapp/weekend/?allianceid=ALLIANCE_ID&sid=SID&sourceid=2055&popup=close&autoawaken=close&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "酒店+景点");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            case R.id.ll_fuwu_jiudian:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://m.ctrip.com/webapp/Hotel/?allianceid=ALLIANCE_ID&sid=SID&sourceid=2055&popup=close&autoawaken=close&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "酒店");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            case R.id.ll_fuwu_menpiao:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://m.ctrip.com/webapp/ticket/?allianceid=ALLIANCE_ID&sid=SID&sourceid=2055&popup=close&autoawaken=close&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "门票");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            case R.id.ll_fuwu_jipiao:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "https://m.ctrip.com/html5/Flight/?allianceid=ALLIANCE_ID&sid=SID&sourceid=2055&popup=close&autoawaken=close&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "机票");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
            case R.id.ll_fuwu_huochepiao:
                if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    // This URL adds hiderecommapp=1, a query parameter none of the other travel
                    // pages send.
                    intent.putExtra("url", "https://m.ctrip.com/webapp/train/?allianceid=ALLIANCE_ID&sid=SID&sourceid=2055&popup=close&autoawaken=close&hiderecommapp=1&ouid=" + HLApplication.lastORGID);
                    intent.putExtra("shareName", "火车票");
                    intent.putExtra("shareType", "lvyou");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(HLApplication.getContext(), "请先登录");
                }
                break;
        }
    }

    /**
     * Cancelling the timer stops any further ticks. Removing all callbacks and messages then drops
     * a tick that was already queued but not yet handled, so no animation starts after the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Passing null as the token clears every pending message and callback on this Handler, not
        // just those with a given what value.
        ballAnimationHandler.removeCallbacksAndMessages(null);
    }

    //友盟统计
    @Override
    public void onResume() {
        // Records an analytics event through MobclickAgent, using the context inherited from the
        // base class. It runs on every resume, so returning from a tile's screen counts again.
        super.onResume();
        MobclickAgent.onEvent(context, "服务");
    }
}
