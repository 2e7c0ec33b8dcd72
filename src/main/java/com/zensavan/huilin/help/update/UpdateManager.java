/*
 * Fetches the server's app version record, classifies the installed version name against it with
 * VersionCompare, and either hands the result to a caller or shows the update prompt itself.
 * Accepting the prompt passes through an extra confirmation when not on Wi-Fi, then reaches
 * downloadApk, which binds DownloadService with the download URL. Once the binding connects, a
 * progress listener updates the progress bar and unbinds when the service reports completion. The
 * activity, the progress bar and the isBindService flag are shared between the dialog code and
 * that asynchronous listener.
 */
package com.zensavan.huilin.help.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zensavan.huilin.R;
import com.zensavan.huilin.interfaces.UpdateCheckCallback;
import com.zensavan.huilin.utils.AppManager;
import com.zensavan.huilin.utils.AppUtil;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.LogUtil;
import com.zensavan.huilin.utils.NetUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.HorizontalProgressBar;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.dialoglibrary.SimpleAlertDialog;

/**
 * 自动更新管理
 */

public class UpdateManager {

    private static final String TAG = "DownloadService";

    private Activity activity;

    /**
     * Assigned only when a mandatory update opens the progress dialog; for optional updates it
     * stays null, so progress then goes only to the log.
     */
    private HorizontalProgressBar updateProgressBar;

    /**
     * Holds the result of bindService; the completion branch checks it so unbindService runs once,
     * then clears it.
     */
    private boolean isBindService;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检测升级信息
     *
     * @param callback 检测完成回调接口
     */
    public void checkUpdate(final UpdateCheckCallback callback) {

        new HttpRequestUtils(activity)
                .url("/basicOragnization/getRedisAppDownloadUrl.htm?platform=wap")
                .getReturnAll(new ResultCallback() {
                    @Override
                    public void onSuccess(String body, String id) {
                        String status = JsonUtils.getString(body, "status", "");
                        String data = JsonUtils.getString(body, "data", "");
                        // Any status other than "1" returns without calling callback, so the
                        // caller hears nothing; only onFailure reports DoNothing, with null info.
                        if (!"1".equals(status)) return;
                        AppUpdateInfo info = JsonUtils.getObject(data, AppUpdateInfo.class);

                        // With max "1.3.0", min "1.2.0" and local "1.2.5", the local version is
                        // below max and at or above min, so updateType is ShouldUpdate.
                        int updateType = VersionCompare.compareVersionString(
                                info.getMaxVersion(), info.getMinVersion(), AppUtil.getVersionName(activity));
                        // With no download URL the result becomes DoNothing, but info is still
                        // passed to the callback.
                        if (StringUtils.isEmpty(info.getRedisAppDownloadUrl())) {
                            callback.callback(VersionCompare.DoNothing, info);
                        } else {
                            callback.callback(updateType, info);
                        }
                    }

                    @Override
                    public void onFailure(String errorStatus, String error) {
                        callback.callback(VersionCompare.DoNothing, null);
                    }
                });
    }

    /**
     * 检测升级信息
     */
    public void checkUpdate() {

        // Unlike the callback version, this one shows the dialog itself and ignores failures,
        // non-"1" statuses and the DoNothing case.
        new HttpRequestUtils(activity)
                .url("/basicOragnization/getRedisAppDownloadUrl.htm?platform=wap")
                .getReturnAll(new ResultCallback() {
                    @Override
                    public void onSuccess(String body, String id) {
                        String status = JsonUtils.getString(body, "status", "");
                        String data = JsonUtils.getString(body, "data", "");
                        if (!"1".equals(status)) return;
                        AppUpdateInfo info = JsonUtils.getObject(data, AppUpdateInfo.class);

                        int updateType = VersionCompare.compareVersionString(
                                info.getMaxVersion(), info.getMinVersion(), AppUtil.getVersionName(activity));
                        if (updateType == VersionCompare.DoNothing) return;

                        if (StringUtils.isEmpty(info.getRedisAppDownloadUrl())) return;

                        boolean isMustUpdate = updateType == VersionCompare.MustUpdate;
                        showUpdateDialog(activity, isMustUpdate, info);
                    }

                    @Override
                    public void onFailure(String errorStatus, String error) {
                    }
                });
    }

    /**
     * 展示更新提示弹窗
     */
    public void showUpdateDialog(final Activity activity, final boolean isMustUpdate, final AppUpdateInfo updateInfo) {

        // The title appends the server's max version, so a max of "2.1.0" reads "V2.1.0"; the two
        // flags negated from isMustUpdate make the dialog differ for mandatory updates.
        DialogUtil.showTextDialog(activity, "检测到最新版本 V" + updateInfo.getMaxVersion(),
                updateInfo.getComment(), "更新", "取消", !isMustUpdate, !isMustUpdate, true,
                new DialogButtonClickListener() {
                    @Override
                    public void onYes() {
                        // Off Wi-Fi a second confirmation is shown; declining it exits the app for
                        // a mandatory update and does nothing for an optional one.
                        if (!NetUtils.isWifi(activity)) {
                            DialogUtil.showTextDialog(activity, "当前不是WIFI环境，会消耗流量，确定更新吗？",
                                    "", "确定", "取消", false, true, true,
                                    new DialogButtonClickListener() {
                                        @Override
                                        public void onYes() {
                                            downloadApk(isMustUpdate, updateInfo.getRedisAppDownloadUrl());
                                        }

                                        @Override
                                        public void onNo() {
                                            if (isMustUpdate) {
                                                AppManager.getAppManager().appExit();
                                            }
                                        }
                                    });
                            return;
                        }

                        downloadApk(isMustUpdate, updateInfo.getRedisAppDownloadUrl());
                    }

                    // Declining the first dialog does nothing, whether or not the update is
                    // mandatory.
                    @Override
                    public void onNo() {

                    }
                });
    }

    private void downloadApk(final boolean isMustUpdate, String url) {
        // Mandatory updates get a progress dialog that ignores outside touches; optional updates
        // only get a toast before the download starts.
        if (isMustUpdate) {
            // ServiceConnection callbacks arrive later on the main thread, so updateProgressBar is
            // assigned below before onServiceConnected can install the progress listener.
            startDownload(url);

            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_progress, null);
            updateProgressBar = (HorizontalProgressBar) view.findViewById(R.id.update_progress_hor);
            SimpleAlertDialog mDialog = new SimpleAlertDialog(activity)
                    .builder()
                    .setTitle("正在下载最新版本")
                    .setContentView(view)
                    .setCanceledOnTouchOutside(false);
            // The cast through Object lets the check compile; when SimpleAlertDialog is a Dialog,
            // it is shown through the GrowingIO VdsAgent, otherwise through its own show().
            if (!((Object) mDialog instanceof Dialog)) {
                mDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) mDialog);
            }
        } else {
            ToastUtils.showToast(activity, "正在下载，可在通知栏查看进度");
            startDownload(url);
        }
    }

    private void startDownload(String url) {
        Intent mIntent = new Intent(activity, DownloadService.class);
        mIntent.putExtra("download_url", url);
        // BIND_AUTO_CREATE creates the service if needed; the URL travels as the "download_url"
        // extra of the binding Intent.
        isBindService = activity.bindService(mIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * bindService and unbindService both use this same instance, which the unbind call needs in
     * order to match the binding.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) iBinder;
            DownloadService service = binder.getService();
            service.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    LogUtil.i(TAG, "下载进度：" + fraction);

                    // Progress updates stop touching the UI once the activity is finishing or
                    // gone.
                    if (activity == null || activity.isFinishing()) return;

                    if (updateProgressBar != null) {
                        // The fraction is scaled to a whole percentage, so 0.42 becomes 42.
                        updateProgressBar.setProgress((int) (100 * fraction));
                    }

                    // The service signals completion with 2.0; checking isBindService keeps
                    // unbindService and the toast to one time.
                    if (fraction == 2.0F && isBindService) {
                        // 下载完成
                        activity.unbindService(conn);
                        isBindService = false;
                        ToastUtils.showToast(activity, "下载完成");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
