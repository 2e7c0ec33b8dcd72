/*
 * Downloads and installs an update package: onBind starts startDownload once a URL is given, and
 * the client reaches the service through DownloadBinder.getService to register its listener.
 * showNotification runs on the binding thread and must come first, because the posted updates and
 * the failure path all use notificationBuilder and notificationManager. The worker thread then
 * runs download, finishNotification, installApk and the final 2.0F report in that order. Every
 * later notification change and listener call goes through mainHandler, so they run on the main
 * thread in the order posted; on any exception the worker posts a cancel and a failure toast
 * instead.
 */
package com.zensavan.huilin.help.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.yanzhenjie.album.util.AlbumUtils;
import com.zensavan.huilin.utils.LogUtil;
import com.zensavan.huilin.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包的服务：bindService 时用 extra "download_url" 给出地址，在子线程下载到应用的外部文件目录
 * （没有外部存储时用缓存目录），进度显示在通知栏并通过 OnProgressListener 在主线程回报：
 * 0 到 1 为已下载的比例，2 表示下载完成；完成后打开系统安装界面。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    private static final String APK_NAME = "update.apk";
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * 下载进度回调
     */
    public interface OnProgressListener {
        /**
         * @param fraction 0 到 1 为进度，2.0F 为下载完成
         */
        void onProgress(float fraction);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    /**
     * Set once and never cleared, so while this service instance lives, later binds get the same
     * binder without starting another download.
     */
    private Thread downloadThread;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra("download_url");
        // A bind without the extra still returns the binder but starts nothing.
        if (downloadThread == null && url != null) {
            startDownload(url);
        }
        return binder;
    }

    /**
     * Progress posted before this runs reaches only the notification, because the null check
     * happens when each post runs on the main thread.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    private void startDownload(final String url) {
        showNotification();
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download(url);
                    finishNotification(apk);
                    installApk(apk);
                    // Reported last: the caller unbinds on 2.0F, which may end this service.
                    postProgress(2.0F);
                } catch (Exception e) {
                    LogUtil.e(TAG, "下载失败: " + url, e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notificationManager.cancel(NOTIFICATION_ID);
                            ToastUtils.showToast(getApplicationContext(), "下载失败");
                        }
                    });
                }
            }
        }, TAG);
        downloadThread.start();
    }

    /**
     * 下载到文件，每多下载 1% 回报一次进度
     */
    private File download(String url) throws Exception {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // cache-directory fallback; the file name is fixed, so each download overwrites the
        // previous package.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File apk = new File(dir, APK_NAME);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            // getContentLength gives -1 when the server sends no length; total is then not
            // positive, no percentage is reported, and the next report is the final 2.0F.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                if (total > 0) {
                    // Example: with total 5,000,000 bytes, after 40 chunks of 8192 bytes read is
                    // 327,680, percent is 6 and 0.065536 is posted; further chunks still within 6%
                    // post nothing. The product is computed in long, so large files do not
                    // overflow.
                    int percent = (int) (read * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(read / (float) total);
                    }
                }
            }
            out.flush();
        } finally {
            if (out != null) out.close();
            if (in != null) in.close();
            connection.disconnect();
        }
        return apk;
    }

    private void postProgress(final float fraction) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the 2.0F completion signal exceeds 1; it leaves the notification alone
                // because finishNotification, posted earlier, has already replaced it, while the
                // listener still receives every value.
                if (fraction <= 1.0F) {
                    notificationBuilder.setProgress(100, (int) (fraction * 100), false);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }
                if (onProgressListener != null) {
                    onProgressListener.onProgress(fraction);
                }
            }
        });
    }

    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; low importance shows the progress without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载最新版本")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * 下载完成：通知栏改为点击安装
     */
    private void finishNotification(final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, after any progress posted before it;
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with
                // request code 0.
                PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0,
                        getInstallIntent(apk), PendingIntent.FLAG_UPDATE_CURRENT);
                // Zero progress removes the bar, and auto-cancel with a content intent lets a tap
                // open the installer and clear the notification.
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle("下载完成，点击安装")
                        .setProgress(0, 0, false)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        });
    }

    private void installApk(File apk) {
        // Called on the worker thread; the intent's NEW_TASK flag is what lets a service context
        // start an activity.
        startActivity(getInstallIntent(apk));
    }

    /**
     * 系统安装界面；7.0 起文件经 FileProvider（album 的 .app.file.provider）给出
     */
    private Intent getInstallIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(AlbumUtils.getUri(this, apk), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI handed out for the package file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
