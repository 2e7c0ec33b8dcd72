/*
 * Sets up process-wide state when the app starts: share platform keys, analytics, a bitmap memory
 * cache, a one-shot location request and the image loader, and it watches activity resumes to
 * schedule an update check. Many public static fields act as globals that other screens read and
 * write, and the location result reaches latitude, longitude and city through mHandler. The cache
 * helpers and initImageLoader depend on onCreate having set mMemoryCache and cacheSize first.
 * Activities registered with addActivity are finished together by exit.
 */
package com.example.huilin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.shouye.gps.Utils;
import com.example.huilin.update.UpdateMain;
import com.example.huilin.wode.bean.UserModel;
import com.growingio.android.sdk.collection.GrowingIO;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The instance initializer above the fields registers the share platform keys every time an
 * HLApplication object is built, before the constructor body runs, so it also runs for the object
 * made by getinstence.
 */
@SuppressLint("NewApi")
public class HLApplication extends Application implements AMapLocationListener  {

	{
		// 微信的设置
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		// QQ的设置
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// 新浪微博的设置
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
				"YOUR_SINA_APP_SECRET",
				"http://sns.whalecloud.com/sina2/callback");
	}

	/**
	 * These paths are relative to the external storage root; createRootDirectory creates only
	 * ROOTDIRPATH and IMG_PATH, and IMG_PATH is also the image loader's disk cache folder.
	 */
	public static final String ROOTDIRPATH = "huilin/";
	// 缓存图片的地址
	public static final String IMG_PATH = "huilin/image/";
	// 存放下载的apk路径
	public static final String APK_PATH = "huilin/update/";
	// 用户上传的缓存图片
	public static final String UPLOADING_PATH = "huilin/uploadimg/";
	public static final String CACHE_PATH = "huilin/cache/";
	public static int deviceWidth;
	public static int deviceHeight;
	public static int statusBarHeight;
	public static Bitmap defaultBitmap = null;
	public static Bitmap errorBitmap = null;
	public static UserModel loginUser;
	private static HLApplication application;
	public static int screenBack = 1;
	// 用于判断是否自动加载图片，默认2g/3g/wifi都记载
	public static boolean autoLoad = true;
	// 表示设备的唯一标示
	public static String IMEI = "";
	public static String lastORGID = "819089";
	public static String lastORGNAME = "";
	public static String  lastvip = "";
	public static String last_flagactivity= "";
	public static String message = null;
	public static String REGIONID;
	public static String shareinfo; // 分享信息
	public static boolean submitFlag = false;// 判断标识

	// 定位相关
	public static String city = null;
	/**
	 * Latitude and longitude stay 0, and city stays null, until mHandler handles the first
	 * location result.
	 */
	public static double latitude = 0;
	public static double longitude = 0;
	public Double jinweidu[] = new Double[2];
	public static AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	//会员状态（0：非会员 1：会员）
	public static String setvipstatus = "0";
	public static String webviewstatus = "0";
	/**
	 * The constant SDK_PAY_FLAG. 支付宝支付需要的值
	 */
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;
	/**
	 * 应用上下文
	 */
	private static Context context;
	// 缓存
	private static LruCache<String, Bitmap> mMemoryCache;

	/**
	 * The order matters: context must be set before getContext is used, and cacheSize must be
	 * computed before initImageLoader, which sizes its memory cache from it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		GrowingIO.startTracing(this, "YOUR_GROWINGIO_ACCOUNT_ID");
		GrowingIO.setScheme("YOUR_GROWINGIO_SCHEME");
		Config.DEBUG = true;
		QueuedWork.isUseThreadPool = false;
		UMShareAPI.get(this);
		context = this;
		// 判断应用根目录是否存在
		createRootDirectory();
		// 获取系统分配的最大内存的四分之一
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 默认图片缓存大小为最大值的四分之一,单位为字节
		cacheSize = maxMemory / 4;
		// For example, with a 256 MB heap limit, cacheSize is 64 MB for the image loader and this
		// private bitmap cache gets 32 MB.
		final int cacheSize1 = cacheSize / 2;
		// 创建LruCache类型的Cache，并在此过程中重写sizeOf()方法，计算缓存中每一个Value的大小
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize1) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are counted in bytes, so LruCache evicts the least recently used bitmaps
				// once their total bytes pass the limit, not once a count of entries does.
				return bitmap.getByteCount();
			}
		};

		// 初始化定位
		new BaiduMap(getApplicationContext());
		// Starts a single location request whose result comes back through onLocationChanged.
		init();
		// 初始化imageLoader
		initImageLoader(getApplicationContext());
			// Only onActivityResumed does any work; the other callbacks are empty.
			registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				// 当activity生命周期为resumed时，获取当前activity赋值给myactivity
				myactivity = activity;
				// isfirstopen limits this to at most one scheduled update check for each
				// application object.
				if((activity.getLocalClassName().equals("com.example.huilin.HomeActivity")|| activity.getLocalClassName().equals("com.example.huilin.LoginActivity"))
						&& isfirstopen)
				{
					// Cleared before the thread starts, so a resume during the 10 second wait
					// cannot schedule a second check.
					isfirstopen = false;
					// 延时10秒后检查更新
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(10000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// The update check runs on the handler's thread, against whichever
							// activity was resumed most recently, which may not be the one that
							// scheduled it.
							handler.sendEmptyMessage(0);
						}
					}).start();
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
		});
	}
	/**
	 * Holds the most recently resumed activity and is only replaced on the next resume.
	 */
	private Activity myactivity;
	private boolean isfirstopen = true;
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			new UpdateMain(myactivity).start(false);
		}
	};
	/**
	 * Set in onCreate and read by initImageLoader for the image loader's memory limit.
	 */
	private static int cacheSize;

	/**
	 * Returns null on a miss.
	 */
	public static Bitmap getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}
	//向缓存中写入内容
	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// A null key or bitmap is ignored, and an existing entry is never replaced, so the first
		// bitmap stored under a key stays until it is removed or evicted.
		if (key != null && bitmap != null  && getBitmapFromMemoryCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}
	//从缓存中移除内容
	public static void removeBitmapToMemoryCache(String key) {
		// Guarded because LruCache rejects a null key with a NullPointerException.
		if (key == null) {
			System.out.println("key 为null ");
			return;
		}
		Bitmap remove = mMemoryCache.remove(key);
		if (remove != null) {
			// The removed bitmap is recycled, so callers must stop drawing it after removal; a
			// bitmap that was already recycled is skipped.
			if (!remove.isRecycled()) {
				remove.recycle();
				System.gc();
				System.out.println("删除了: " + key);
			}
		}
	}

	/**
	 * Requests one battery-saving fix, with this object as listener; the message sent at the end
	 * only logs that locating has started.
	 */
	public void init() {
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为低功耗模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationClient.setLocationListener(this);
		locationOption.setOnceLocation(true);// 设置单次定位
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		mHandler.sendEmptyMessage(0);
	}


	// 定位的监听回调
	@Override
	public void onLocationChanged(AMapLocation loc) {
		// A null result is dropped; otherwise the location is handed to mHandler as message 1.
		if (null != loc) {
			Message msg = mHandler.obtainMessage();
			msg.obj = loc;
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}

	public AMapLocation loc;

	/**
	 * Message codes: 0 logs the start, 1 stores a result in the static fields and shows a toast, 2
	 * logs a stop.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// 开始定位
			case 0:
				Log.i("定位", "正在定位...");
				break;
			// 定位完成
			case 1:
				loc = (AMapLocation) msg.obj;

				longitude = loc.getLongitude();
				latitude = loc.getLatitude();
				city = loc.getCity();
				
				// The text must have at least two lines: the first holds the status and the second
				// is compared with the network error code text. That error gets a toast with a
				// network hint, and otherwise a toast appears only for the success status.
				String result = Utils.getLocationStr(loc);
				String[] r = result.split("\n");
				if(r[1].equals("错误码:4")){
					ShowUtil.showToast(context, r[0]+"，请检查网络情况");
				}else{
					if(r[0].equals("定位成功")){
						ShowUtil.showToast(context, r[0]);}
				}
				Log.i("定位", "定位 详细位置 -->"
						+ result);
				break;
			// 停止定位
			case 2:
				Log.i("定位", "定位停止...");
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 创建程序根目录
	 */
	private void createRootDirectory() {
		// 获取程序SD卡根目录
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/"
				+ ROOTDIRPATH);
		// mkdirs also creates any missing parent folders; its result is not checked.
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		// 创建缓存文件夹
		File imgFile = new File(Environment.getExternalStorageDirectory()
				+ "/"
				+ IMG_PATH);
		if (!imgFile.exists() || !imgFile.isDirectory()) {
			imgFile.mkdirs();
		}
	}

	/**
	 * Prepares the list that addActivity fills and exit walks.
	 */
	public HLApplication() {
		activityList = new ArrayList<Activity>();
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * 管理Activity
	 */
	private ArrayList<Activity> activityList;

	/**
	 * Builds an HLApplication with new and caches it in application; onCreate never sets this
	 * field, so addActivity and exit called through it use this object's list only.
	 */
	public static HLApplication getinstence() {
		if (application == null) {
			application = new HLApplication();
		}
		return application;
	}

	/**
	 * Builds an LRU disk cache capped at 160 MB with MD5-hashed file names; if creating it throws,
	 * null is passed to the builder.
	 */
	public static void initImageLoader(Context context) {
		// 获取缓存的文件地址
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, IMG_PATH);
		DiskCache diskCache = null;
		try {
			// 160 * 1024 * 1024 is 167,772,160 bytes.
			diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 160 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		.memoryCacheExtraOptions(380, 600)// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(10)//线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(cacheSize))
				.memoryCacheSize(cacheSize)
				.diskCacheSize(160 * 1024 * 1024) // 最大缓存160M
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(diskCache)// 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context))
				.writeDebugLogs().build();
		// This must run before any ImageLoader display or load call.
		ImageLoader.getInstance().init(config);

	}
	/**
	 * Builds a new options object on each call: the same placeholder for loading, empty address
	 * and failure, a 1000 ms delay before loading, memory and disk caching, and a 600 ms fade-in.
	 */
	public static DisplayImageOptions defaultOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zwtp)
				.showImageForEmptyUri(R.drawable.zwtp)
				.showImageOnFail(R.drawable.zwtp).resetViewBeforeLoading(false)
		.delayBeforeLoading(1000).cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new FadeInBitmapDisplayer(600)) //设置图片渐入的动画时间
				.build();
		return options;
	}

	/**
	 * 获取当前进程名
	 * 
	 * @param context
	 * @return
	 */
	public static String getCurProcessName(Context context) {
		// Scans the running processes for one whose pid matches this process and returns its name,
		// or null when none matches.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}

	// 添加Activity到集合
	public void addActivity(Activity activity) {
		// Duplicates are not checked, so an activity added twice is finished twice.
		activityList.add(activity);
	}

	// 退出程序
	public void exit() {
		// Finishes each registered activity; the list is not cleared and the process keeps
		// running.
		for (int i = 0; i < activityList.size(); i++) {
			activityList.get(i).finish();
		}
	}
}
