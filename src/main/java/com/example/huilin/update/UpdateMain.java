/*
 * Checks the server for a newer version and offers to download it. start sends the request through
 * OptData. showData compares versions with isNewer and, while the activity is still alive, builds
 * a dialog whose update button calls download, which queues the file with the system
 * DownloadManager. A forced update makes the dialog uncancellable and drops the later button.
 */
package com.example.huilin.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.UpdataBean;
import com.example.huilin.wode.bean.UpdataItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本：有新版本时弹框提示，确定后用系统下载器下载安装包（通知栏里点开安装）
 */
public class UpdateMain {

	private Activity activity;

	public UpdateMain(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param isForce 是否强制更新（为 true 时提示框不能取消）
	 */
	public void start(final boolean isForce) {
		new OptData<UpdataBean>(activity).readData(new QueryData<UpdataBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect(Urls.url_updata, Urls.setdatas(map, activity));
			}

			@Override
			public void showData(UpdataBean t) {
				// Any missing piece, a finishing activity, or an equal or older server version
				// skips the dialog with no message. A failed request also shows nothing.
				if (t != null && t.isok() && t.getData() != null && !activity.isFinishing()
						&& isNewer(t.getData().getVersionno(), Urls.getVersionCode(activity))) {
					showDialog(t.getData(), isForce);
				}
			}
		}, UpdataBean.class);
	}

	private void showDialog(final UpdataItem item, boolean isForce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本 V" + item.getVersionno())
				.setMessage(item.getVersionContext())
				.setCancelable(!isForce)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String url = item.getVersionurl();
						download(url == null || url.equals("") ? Urls.apkUrl : url);
					}
				});
		if (!isForce) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	/**
	 * 下载到 SD 卡的 huilin/update/ 下
	 */
	private void download(String url) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/" + HLApplication.APK_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File apk = new File(dir, "huilin.apk");
		// The target file name is fixed, so any earlier download there is removed before the new
		// request is queued.
		if (apk.exists()) {
			apk.delete();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle("新版本下载");
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationUri(Uri.fromFile(apk));
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
		ShowUtil.showToast(activity, "正在下载，可在通知栏查看进度");
	}

	/**
	 * 逐段比较版本号，如 1.2.10 比 1.2.9 新
	 */
	private static boolean isNewer(String server, String local) {
		if (server == null || local == null) {
			return false;
		}
		String[] s = server.split("\\.");
		String[] l = local.split("\\.");
		// Missing parts count as 0, and so do non-numeric ones. Server 1.2.10 against local 1.2.9
		// stops at the third part with 10 > 9 and returns true. 1.2 against 1.2.0 is equal and
		// returns false.
		for (int i = 0; i < Math.max(s.length, l.length); i++) {
			int a = i < s.length ? parse(s[i]) : 0;
			int b = i < l.length ? parse(l[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	/**
	 * Trims before parsing, so " 3" counts as 3. Anything unparseable, including an empty part,
	 * counts as 0.
	 */
	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
