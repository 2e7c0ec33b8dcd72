/*
 * Runs the app's main screen: a five-tab bottom bar whose four fragment tabs are added once to a
 * shared container and then switched by hiding and showing, while the middle tab opens a web page
 * instead. On start-up it asks for storage permission, fetches the member's agent status to decide
 * whether the middle tab is visible, and may show a once-a-day promotion popup and a prize dialog
 * based on server replies. In test builds it can place a draggable floating button over other apps
 * that opens a settings screen; onDestroy removes that view. Back must be pressed twice within two
 * seconds to leave.
 */
package com.zensavan.huilin.moudles.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.help.update.UpdateManager;
import com.zensavan.huilin.interfaces.PermissionCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.fortest.AppSettingActivity;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.utils.AppManager;
import com.zensavan.huilin.utils.DateUtils;
import com.zensavan.huilin.utils.GrowingIOUtils;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.PermissionUtil;
import com.zensavan.huilin.utils.SharedPrefUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.WindowDragImageView;
import com.dranotia.bottombar.BottomBarLayout;
import com.dranotia.bottombar.TabEntity;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.dialoglibrary.SimpleFullScreenDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity
{

    @BindView(R.id.bottom_tab_layout)
    BottomBarLayout bottomTabLayout;

    //点击tab索引
    public static final int posHome = 0;
    private static final int posShopping = 1;
    private static final int posHuiZhuanQian = 2;
    public static final int posShopcar = 3;
    public static final int posMine = 4;

    //当前选中索引
    private int selectedPos = posHome;

    /**
     * Entries follow the order of the pos constants above. The entry at posHuiZhuanQian has a null
     * fragment, so any code that reads fragments by index must avoid that position.
     */
    private List<TabEntity> tabList;

    /**
     * Assigned in init before initTabFragment runs, because both that method and changeFragment
     * begin transactions on it.
     */
    private FragmentManager fragmentManager;

    /**
     * Non-null only while the test-build floating button is attached to the window manager;
     * onDestroy relies on this to decide whether to remove it.
     */
    private WindowDragImageView appSettingLayout;

    @Override
    public int getLayoutID()
    {
        return R.layout.activity_main;
    }


    /**
     * Runs the start-up steps in order. fragmentManager must be set before initTabFragment, which
     * commits a transaction on it. The three network requests only start here; their callbacks
     * update the screen later, each on its own.
     */
    @Override
    public void init(Bundle savedInstanceState)
    {
        // 设置用户的信息
        GrowingIOUtils.setUserInfo(mContext);

        // Clears the first-use flag every time this screen is created.
        SharedPrefUtils.putBoolean(mContext, "SP_KEY_FIRST_USE", false);
        checkPermissionFile();

        fragmentManager = getSupportFragmentManager();
        initTabFragment();

        requestUserRole();

        requestNormalPop();
        requestPrize();

        UpdateManager updateManager = new UpdateManager(mActivity);
        updateManager.checkUpdate();

        initTestConfig();
    }

    /**
     * Lets another screen reuse this activity and jump to a tab through the SHOW_TYPE extra.
     * setIntent makes later getIntent calls return this new intent. A missing or unknown value,
     * including any request for the middle tab, leaves the current tab as it is.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent)
    {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        String showType = intent.getStringExtra("SHOW_TYPE");
        if (showType != null) {
            switch (showType) {
                case "TO_MAIN":
                    bottomTabLayout.switchTab(posHome);
                    break;
                case "TO_SHOPINGCAR":
                    bottomTabLayout.switchTab(posShopcar);
                    break;
                case "TO_MINE":
                    bottomTabLayout.switchTab(posMine);
                    break;
                case "TO_SHOPING":
                    bottomTabLayout.switchTab(posShopping);
                    break;
            }
        }
    }

    /**
     * Applies the cached user type each time the screen comes back, so the middle tab follows
     * whatever requestUserRole last saved; only type 2 shows it.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        int userType = HuiApplication.getUserInfo().getTypemark();
        if (userType == 2) {
            bottomTabLayout.showTab(2);
        } else {
            bottomTabLayout.hideTab(2);
        }
    }

    /**
     * The floating view was added through the application-context window manager, so it would stay
     * on screen after this activity ends unless removed here. Setting the field to null prevents a
     * second removal.
     */
    @Override
    protected void onDestroy()
    {
        if (appSettingLayout != null) {
            ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).removeView(appSettingLayout);
            appSettingLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean showDefaultTitleBar()
    {
        return false;
    }

    /**
     * Asks for both storage permissions, and a grant needs no further step. A refusal shows a
     * dialog whose confirm button repeats the request and whose cancel button exits the app, so
     * the cycle ends only with a grant or an exit.
     */
    private void checkPermissionFile()
    {
        PermissionUtil.requestPerssion(mActivity, new PermissionCallback()
        {
            @Override
            public void permit()
            {

            }

            @Override
            public void refuse(List<String> refusedPerssions)
            {
                DialogUtil.showTextDialog(mActivity, "为了您能够正常使用APP，" +
                                "请打开文件读写权限，否则APP将退出", "", "确定", "取消",
                        false, true, true, new DialogButtonClickListener()
                        {
                            @Override
                            public void onYes()
                            {
                                checkPermissionFile();
                            }

                            @Override
                            public void onNo()
                            {
                                AppManager.getAppManager().appExit();
                            }
                        });
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Queries the agent status for the logged-in member and updates both the middle tab and the
     * saved user type. Without a member number nothing is sent, and onResume keeps using the
     * cached value. Failures are ignored.
     */
    private void requestUserRole()
    {
        String memberNo = HuiApplication.getUserInfo().getMemberno();
        if (StringUtils.isEmpty(memberNo)) {
            return;
        }
        HttpRequestUtils httpRequestUtils = new HttpRequestUtils(mActivity);
        httpRequestUtils.url("/front/hgjMemberAgent/queryAgentStatusByMemberno.htm")
                .params("memberno", memberNo)
                .post(new ResultCallback()
                {
                    @Override
                    public void onSuccess(String data, String desc)
                    {
                        // A data value of "2" or "3" gives type 2, which shows the tab. Anything else
                        // gives type 1.
                        int userType = 1;
                        if ("2".equals(data) || "3".equals(data)) {
                            bottomTabLayout.showTab(2);
                            userType = 2;
                        } else {
                            bottomTabLayout.hideTab(2);
                        }
                        // Saves only when the type has changed, so later onResume calls match the
                        // server's answer without rewriting the same value on every launch.
                        if (HuiApplication.getUserInfo().getTypemark() != userType) {
                            UserInfoHelp.saveUserType(mContext, userType);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String desc)
                    {

                    }
                });
    }

    /**
     * Registers the tab click handler, then adds every non-null tab fragment to main_container in
     * a hidden state. Later switching is then a hide and show rather than a replace, so each
     * fragment keeps its views and state.
     */
    private void initTabFragment()
    {
        tabList = getTabList();
        bottomTabLayout.setTabList(tabList).setOnItemClickListener(new BottomBarLayout.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                if (selectedPos == position) {
                    return;
                }
                // The middle tab opens a web page and leaves selectedPos unchanged. As a result
                // selectedPos never holds posHuiZhuanQian, and changeFragment never has to hide a
                // null fragment.
                if (position == posHuiZhuanQian) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("urls", "/activity/newagent/distribution.html");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    changeFragment(position);
                    selectedPos = position;
                }
            }
        });

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (TabEntity tab : tabList) {
            Fragment fragment = tab.getFragment();
            if (fragment != null) {
                transaction.add(R.id.main_container, fragment);
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss avoids the exception that commit throws once state has been
        // saved, at the cost of losing this change if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // selectedPos is still posHome at this point, so the home fragment is hidden and shown in
        // the same transaction and ends up visible.
        changeFragment(0);
    }

    /**
     * The middle entry uses the default colour and icon for both states and has no fragment, so
     * selecting it never shows a highlighted look.
     */
    private List<TabEntity> getTabList()
    {
        int defaultColor = Color.parseColor("#888888");
        int selectedColor = Color.parseColor("#f79000");
        List<TabEntity> list = new ArrayList<>();
        list.add(new TabEntity("首页", defaultColor, selectedColor, R.drawable.icon_tab_home_default, R.drawable.icon_tab_home_selected, new HomeFragment()));
        list.add(new TabEntity("购物", defaultColor, selectedColor, R.drawable.icon_tab_shop_default, R.drawable.icon_tab_shop_selected, new ShoppingFragment()));
        list.add(new TabEntity("汇赚钱", defaultColor, defaultColor, R.drawable.icon_tab_hzq_default, R.drawable.icon_tab_hzq_default, null));
        list.add(new TabEntity("购物车", defaultColor, selectedColor, R.drawable.icon_tab_shopcar_default, R.drawable.icon_tab_shopcar_selected, new ShopCarFragment()));
        list.add(new TabEntity("我的", defaultColor, selectedColor, R.drawable.icon_tab_my_default, R.drawable.icon_tab_my_selected, new MyFragment()));

        return list;
    }


    /**
     * Hides the fragment at the current selectedPos and shows the one at pos in a single
     * transaction. It does not update selectedPos, so callers must do that afterwards. If pos has
     * no fragment, nothing is committed and the current fragment stays visible.
     */
    private void changeFragment(int pos)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(tabList.get(selectedPos).getFragment());
        Fragment fragment = tabList.get(pos).getFragment();
        if (fragment != null) {
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 请求弹窗
     */
    private void requestNormalPop()
    {
        // 检查本地有没有记录弹窗时间, 如果是今天就放弃请求（一天显示一次弹窗）
        long popupTime = SharedPrefUtils.getLong(mContext, "main_popup");
        long currentTime = new Date().getTime();
        // Example: a popup shown at 09:00 stores that time, so a launch at 18:00 on the same day
        // returns here, while a launch after midnight asks again.
        if (DateUtils.isSameDayOfMillis(popupTime, currentTime)) {
            return;
        }

        String url = Urls.getFullUrl_Sdkserver("/promotiongateway-war/popupActivity/getActivityInfo");
        new HttpRequestUtils(mActivity)
                .url(url)
                .params("typeCode", "hzg")
                .getReturnAll(new ResultCallback()
                {
                    @Override
                    public void onSuccess(String data, String desc)
                    {
                        // The popup fields sit inside the result object of the full response, so
                        // they are read in two steps.
                        String result = JsonUtils.getString(data, "result", "");

                        String imgUrl = JsonUtils.getString(result, "picUrl", "");
                        final String advUrl = JsonUtils.getString(result, "linkUrl", "");

                        // 图片或url为空不显示
                        if (StringUtils.isEmpty(imgUrl) || StringUtils.isEmpty(advUrl)) {
                            return;
                        }

                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_main_popup,
                                null);

                        final SimpleFullScreenDialog dialog = new SimpleFullScreenDialog(mActivity);
                        dialog.setContentView(dialogView);

                        ImageView ivPic = (ImageView) dialogView.findViewById(R.id.iv_pic);
                        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default)
                                .show(ivPic, imgUrl);

                        ivPic.setOnClickListener(new SingleClickListener()
                        {
                            @Override
                            public void onSingleClick()
                            {
                                dialog.dismiss();
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("urls", advUrl);
                                startActivity(intent);
                            }
                        });

                        View ivCancel = dialogView.findViewById(R.id.iv_cancel);
                        ivCancel.setOnClickListener(new SingleClickListener()
                        {
                            @Override
                            public void onSingleClick()
                            {
                                dialog.dismiss();
                            }
                        });
                        // The day's timestamp is written only after the dialog is shown. A failed
                        // request or an empty image or link therefore lets the next launch on the
                        // same day try again.
                        dialog.show();

                        // 记录本次请求时间
                        SharedPrefUtils.putLong(mContext, "main_popup", new Date().getTime());
                    }

                    @Override
                    public void onFailure(String error_code, String desc)
                    {

                    }
                });
    }

    /**
     * 请求活动奖品
     */
    private void requestPrize()
    {
        // Needs a logged-in member number; without one, no prize request is sent.
        String memberNo = HuiApplication.getUserInfo().getMemberno();
        if (StringUtils.isEmpty(memberNo)) {
            return;
        }

        HttpRequestUtils httpRequestUtils = new HttpRequestUtils(mActivity);
        httpRequestUtils.url("/member/queryPrize.htm")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .params("memberno", memberNo)
                .post(new ResultCallback()
                {
                    @Override
                    public void onSuccess(String data, String desc)
                    {
                        // A missing prize field reads as "0", and only the value "3" shows the
                        // prize dialog.
                        String prize = JsonUtils.getString(data, "prize", "0");
                        if ("3".equals(prize)) {
                            SimpleFullScreenDialog dialog = new SimpleFullScreenDialog(mContext)
                                    .setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_main_prize,
                                            null))
                                    .bindSimple(R.id.iv_pic, new SimpleFullScreenDialog.SimpleAction<View>()
                                    {
                                        @Override
                                        public void action(View v)
                                        {
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            String url = Urls.getFullUrl_H5("/hl_front/activity/rotate.html");
                                            intent.putExtra("type", 1);
                                            intent.putExtra("urls", url);
                                            startActivity(intent);

                                            // Closes the main screen behind the web page it has
                                            // just opened.
                                            finish();
                                        }
                                    }, true)
                                    .bindSimple(R.id.iv_close, null, true);
                            dialog.show();
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String desc)
                    {

                    }
                });
    }

    /**
     * 测试环境初始化
     */
    private void initTestConfig()
    {
        //如果不是测试包，不显示
        if (!Urls.isTestapk) {
            return;
        }

        //提示是测试环境的对话框
        DialogUtil.showTextDialog(mActivity, "温馨提示", "该版本测试库，请您确认是否继续使用！可通过悬浮按钮切换环境(在设置中开启权限-悬浮窗)", "确定", "", true, false, false, null);

        // From Android 6.0, drawing over other apps needs a permission granted in system settings.
        // Without it, the button is not created on this launch, and the dialog only opens that
        // settings page, so the button can appear on a later launch once the permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            //显示一个dialog,点击去设置，去给权限
            DialogUtil.showTextDialog(mActivity, "测试环境需要开启汇掌柜的悬浮窗权限，开启后请重启app，以启用悬浮按钮切换环境", "", "去开启", "取消", true, true, true, new DialogButtonClickListener()
            {
                @Override
                public void onYes()
                {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }

                @Override
                public void onNo()
                {

                }
            });
        } else {
            //有权限直接设置
            initAppSettingButton();
        }
    }

    /**
     * 创建悬浮按钮，方便用户来开启测试设置环境
     */
    private void initAppSettingButton()
    {
        // Places a 120x120 pixel draggable image in a system overlay window. The layout params
        // object comes from the application, so the fields set below overwrite the values it
        // holds.
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);

        //获取屏幕宽高像素
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //获取悬浮窗布局参数
        WindowManager.LayoutParams wmParams = ((HuiApplication) getApplication()).getMywmParams();
        //设置悬浮窗口类型
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            // android 8.0以上 禁止了使用TYPE_SYSTEM_ALERT，改用TYPE_APPLICATION_OVERLAY
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        wmParams.format = PixelFormat.RGBA_8888; //设置图片格式，效果为背景透明
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL send key input and touches outside the
        // button to the windows beneath, so the overlay does not block the app.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        wmParams.gravity = Gravity.TOP | Gravity.LEFT; //调整悬浮窗显示的停靠位置为左侧置顶
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.x = screenWidth - 150;
        // Example: on a 1080x1920 screen, x is 930 and y is 1620, so the 120-pixel button sits 30
        // pixels from the right edge and 180 pixels from the bottom.
        wmParams.y = screenHeight - 300;

        wmParams.width = 120;
        wmParams.height = 120;

        appSettingLayout = new WindowDragImageView(getApplicationContext());
        appSettingLayout.setImageResource(R.drawable.img_appsetting);

        // The view is kept in appSettingLayout so that onDestroy can remove it from this same
        // window manager.
        windowManager.addView(appSettingLayout, wmParams);

        appSettingLayout.setOnSpeakListener(new WindowDragImageView.OnSpeakListener()
        {
            @Override
            public void onSpeakListener()
            {
                startActivity(new Intent(mContext, AppSettingActivity.class));
            }
        });
    }

    /**
     * keyDownTime holds the time of the last back press; isExit stays true for two seconds after a
     * first back press.
     */
    private long keyDownTime;
    private boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // temp is measured before keyDownTime is updated, so it is the gap since the previous back
        // press.
        long temp = System.currentTimeMillis() - keyDownTime;
        final String TAG = MainActivity.class.getSimpleName();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyDownTime = System.currentTimeMillis();
            if (!isExit) {
                isExit = true;
                ToastUtils.showToast(mContext, "再按一次退出应用");
                new Handler().postDelayed(new Runnable()
                { // 创建一个Handler
                    @Override
                    public void run()
                    {
                        isExit = false;
                    }
                }, 2000);// 2秒后重置退出标记
                return true;
            } else if (temp > 100) { // 两次按键间隔超过100毫秒才退出应用
                Log.d(TAG, "全部退出");
                AppManager.getAppManager().appExit();
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
