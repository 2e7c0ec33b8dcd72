/*
 * Application start-up that, after the parent's set-up, records a local time base and marks
 * debuggable builds as test builds. It restores a saved server environment and initialises HTTP,
 * image loading and the album picker. Static members hold the user cache, the corrected clock, the
 * network log list and the saved location for the rest of the app. The static helpers read
 * preferences through the instance set here, so they need onCreate to have run.
 */
package com.zensavan.huilin.application;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.huilin.HLApplication;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.zensavan.huilin.bean.LogBean;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.utils.LogUtil;
import com.zensavan.huilin.utils.SharedPrefUtils;
import com.zensavan.huilin.utils.cache.LocationCache;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：启动时初始化网络、日志、图片、相册和环境配置，并持有全局的用户、时间和日志数据。
 * 继承 HLApplication，旧版页面的初始化（含 GrowingIO、友盟分享）在 super.onCreate 里完成。
 */
public class HuiApplication extends HLApplication {

    /**
     * Assigned early in onCreate and used as the Context by the static getters.
     */
    private static HuiApplication instance;

    /**
     * 用户信息缓存，clearUseInfo 后下次 getUserInfo 重新读取
     */
    private static UserModel userInfo;

    /**
     * 最近一次取到的服务器时间（毫秒），由 RequestHelp.requestServerTime 写入；取到之前是启动时的本机时间
     */
    public static long ResponseServerTime;
    /**
     * 取到服务器时间时的开机时长（SystemClock.elapsedRealtime），与 ResponseServerTime 一起写入
     */
    public static long ResponseCurrentTime;

    /**
     * 测试包的网络日志，新的在前，最多 100 条（HttpRequestUtils 写入，LoglistActivity 展示）
     */
    public static List<LogBean> logBeans = new ArrayList<>();

    /**
     * 悬浮窗（测试包的配置按钮）布局参数
     */
    private final WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {
        // Lets the parent finish its own initialisation before this class sets anything up.
        super.onCreate();
        instance = this;

        // 取到服务器时间之前，getCurrenTime 按本机时间走
        ResponseServerTime = System.currentTimeMillis();
        // Uptime since boot does not follow wall-clock changes, so time worked out from it is not
        // affected if the user changes the clock.
        ResponseCurrentTime = SystemClock.elapsedRealtime();

        // 可调试的包（debug 构建）即测试包
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Urls.isTestapk = debuggable;
        LogUtil.init(debuggable);

        // 恢复测试配置里选过的环境，没选过时保持默认
        SharedPreferences sp = SharedPrefUtils.getDefaultSharedPreferences(this);
        // Checks contains first so the built-in environment stays when nothing was ever saved.
        if (sp.contains(SharedPrefUtils.SP_KEY_CURRENT_ENVIRONMENT)) {
            Urls.ENVIRONMENT = sp.getInt(SharedPrefUtils.SP_KEY_CURRENT_ENVIRONMENT, Urls.ENVIRONMENT);
        }

        HttpRequestUtils.initHttp(this);

        // Glide.setup may run once per process (Glide asks callers to check isSetup first).
        if (!Glide.isSetup()) {
            ImageDisplay.getInstance().init(this);
        }

        // Both album load paths go through Glide; the AlbumFile overload just passes its file path
        // on to the String overload.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumLoader() {
                    @Override
                    public void load(ImageView imageView, AlbumFile albumFile) {
                        load(imageView, albumFile.getPath());
                    }

                    @Override
                    public void load(ImageView imageView, String url) {
                        Glide.with(imageView.getContext()).load(url).into(imageView);
                    }
                })
                .build());
    }

    /**
     * 当前用户信息，首次调用时从本地读取并缓存
     */
    public static UserModel getUserInfo() {
        if (userInfo == null) {
            // Reads from storage only when the cache is empty, e.g. on the first call or after
            // clearUseInfo.
            userInfo = UserInfoHelp.getUserInfo(instance);
        }
        return userInfo;
    }

    /**
     * 清空用户信息缓存（本地保存的用户信息改动后调用）
     */
    public static void clearUseInfo() {
        userInfo = null;
    }

    /**
     * 按服务器时间校正的当前时间（毫秒）：上次取到的服务器时间加上此后经过的时长
     */
    public static long getCurrenTime() {
        // Example: server time 1,000,000 recorded at uptime 5,000 gives 1,003,000 when uptime
        // reaches 8,000.
        return ResponseServerTime + (SystemClock.elapsedRealtime() - ResponseCurrentTime);
    }

    /**
     * 最近一次保存的定位，没有时经纬度为 ""
     */
    public static LocationCache getLocationCache() {
        // Builds a new LocationCache on each call from the two saved preference strings.
        return new LocationCache()
                .latitude(SharedPrefUtils.getString(instance, SharedPrefUtils.SP_KEY_LOCATION_LAT, ""))
                .longitude(SharedPrefUtils.getString(instance, SharedPrefUtils.SP_KEY_LOCATION_LNG, ""));
    }

    public WindowManager.LayoutParams getMywmParams() {
        // Returns the same object every time, so any change a caller makes is seen by every other
        // caller.
        return mywmParams;
    }
}
