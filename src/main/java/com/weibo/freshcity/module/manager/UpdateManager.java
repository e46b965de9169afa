/*
 * Checks a server for a newer app version, shows an update dialog, downloads the package and opens
 * the system installer. checkUpdateOncePerDay or checkUpdate starts the flow, and
 * requestUpgradeInfo passes its response to showUpdateInfo. showUpdateInfo sets apkName and opens
 * showUpdateDialog, whose buttons call startDownload to prepare apkFile and run downloadApk. The
 * download listener updates a progress notification and the dialog's positive button through the
 * shared notificationBuilder, notificationManager and dialogRef fields, and the downloading flag
 * blocks a new check while a download runs. A forced update is also saved to preferences, so
 * checkForceUpdate shows it again on later daily checks until the installed version is at least as
 * new.
 */
package com.weibo.freshcity.module.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.weibo.common.download.DownloadListener;
import com.weibo.common.download.DownloadResult;
import com.weibo.common.download.DownloadTask;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.OtaUrls;
import com.weibo.freshcity.data.entity.UpgradeInfo;
import com.weibo.freshcity.data.entity.VersionInfo;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;
import com.weibo.freshcity.ui.view.ListDialog;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that holds only the application context, so it can outlive the activity
 * that started a check; dialogs are built on the app's current top context instead.
 */
public class UpdateManager implements DialogInterface.OnCancelListener {

    private static UpdateManager instance;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private File apkFile;
    /**
     * Time in milliseconds of the last progress update that was shown; onProgress drops updates
     * that arrive within 500 ms of it.
     */
    private long lastProgressTime;
    private String apkName;
    private ProgressDialog checkingDialog;
    /**
     * Weak reference to the most recently built update dialog, so download callbacks can update
     * its button without holding the dialog and its activity in memory.
     */
    private WeakReference<ListDialog> dialogRef;
    /**
     * Overwritten by every checkUpdate call; while true, showToast suppresses its messages,
     * including the failure message.
     */
    private boolean silent = false;
    /**
     * True from the download's onStart until onFinish; while set, checkUpdate only shows a toast.
     */
    private boolean downloading = false;
    private Context appContext;

    private UpdateManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls still create one
     * instance. Later calls ignore their context argument.
     */
    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * 每天自动检测一次更新
     */
    public void checkUpdateOncePerDay() {
        // A saved forced update is shown instead of running a network check, and the method
        // returns before the day is recorded, so the daily check is not used up.
        if (checkForceUpdate()) { // 若有强制更新
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            return;
        }
        String lastDate = PrefsHelper.getStringOrEmpty("update_time");
        String today = DateUtils.today();
        if (!today.equals(lastDate)) {
            // The date is stored before the request runs, so a failed request still counts as
            // today's check.
            PrefsHelper.putString("update_time", today);
            // Silent, so neither the checking dialog nor the "latest version" or failure toasts
            // appear.
            checkUpdate(true);
        }
    }

    /**
     * 检测是否有新版本出现
     *
     * @param silent 如果当前是最新版不提示
     */
    public void checkUpdate(boolean silent) {
        // The flag lives in a field, so the pending request's callbacks read whatever value the
        // most recent call set.
        this.silent = silent;
        if (downloading) {
            showToast(R.string.is_downloading);
        } else {
            if (!this.silent) { // 若为静默检测, 则不显示检测对话框
                showCheckingDialog();
            }
            requestUpgradeInfo();
        }
    }

    /**
     * Sends the project, the platform and the installed version name as query parameters;
     * RequestSigner appends them to the upgrade URL.
     */
    public String buildUpdateUrl() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("project", "xiancheng");
        params.put("platform", "ANDROID");
        params.put("version", DeviceInfo.getAppVersionName());
        return RequestSigner.appendQuery(OtaUrls.upgradeUrl, params);
    }

    /**
     * Compares dot-separated versions part by part as numbers and returns 1, -1 or 0. A missing
     * part counts as 0, and 0.0 is the fallback passed to ParseUtils for a part that does not
     * parse. Example: "1.10" against "1.9" compares 10 with 9 and returns 1, and "2.0" against "2"
     * returns 0.
     */
    private int compareVersion(String v1, String v2) {
        String[] a = TextUtils.isEmpty(v1) ? new String[0] : v1.split("\\.");
        String[] b = TextUtils.isEmpty(v2) ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            double x = i < a.length ? ParseUtils.parseDouble(a[i], 0.0) : 0;
            double y = i < b.length ? ParseUtils.parseDouble(b[i], 0.0) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }


    /**
     * 之前记录版本升级的信息仍然显示提示更新
     */
    private boolean checkForceUpdate() {
        String versionDataJson = PrefsHelper.getString("force_update_data", "");
        if (!TextUtils.isEmpty(versionDataJson)) {
            try {
                VersionInfo versionData = GsonUtil.fromJson(versionDataJson, VersionInfo.class);
                // Only a version newer than the installed one is shown; returning true makes the
                // daily check skip the network request.
                if (versionData != null && compareVersion(versionData.version, DeviceInfo.getAppVersionName()) > 0) {
                    showUpdateInfo(versionData);
                    return true;
                }
            } catch (Exception e) {
                // 解析失败时清除记录
            }
            // Reached when the record fails to parse, is null, or is not newer than the installed
            // version, so a stale record is cleared once the update is installed.
            PrefsHelper.putString("force_update_data", "");
        }
        return false;
    }


    /**
     * 保存强制升级信息
     */
    private void saveForceUpdate(VersionInfo versionData) {
        // Only forced updates are saved; a version that is not forced leaves any earlier record in
        // place.
        if (versionData.force) {
            PrefsHelper.putString("force_update_data", GsonUtil.toJson(versionData));
        }
    }

    /**
     * 获取升级信息
     */
    private void requestUpgradeInfo() {
        String path = buildUpdateUrl();
        new TypedApiRequest<UpgradeInfo>(path, "upgrade_info") {
            @Override
            protected void deliver(ApiResponse<UpgradeInfo> response, com.weibo.freshcity.data.api.ErrorCode errorCode) {
                // The checking dialog is closed on both the success path and the error path.
                dismissCheckingDialog();

                UpgradeInfo upgradeInfo = response.data;
                // A response with no upgrade data, or with isUpgrade false, counts as already up
                // to date; the toast shows only for checks that are not silent.
                if (upgradeInfo != null && upgradeInfo.isUpgrade) {
                    VersionInfo versionData = upgradeInfo.versionInfo;
                    if (versionData != null) {
                        // The dialog is shown first, then the record is saved; saveForceUpdate
                        // keeps only forced updates.
                        showUpdateInfo(versionData);
                        saveForceUpdate(versionData);
                    }
                } else {
                    showToast(R.string.app_is_latest);
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissCheckingDialog();
                showToast(R.string.update_checking_failed);
            }
        }.executeWithTag(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ApiRequest.reportError(this);
    }


    /**
     * 显示/隐藏正在检查更新的对话框
     */
    private void showCheckingDialog() {
        // The dialog needs the top context because an application context cannot host a dialog
        // window. It is shown only if that context is an activity that is not finishing, but it is
        // stored in either case.
        Context topContext = FreshCityApplication.instance.getTopContext();
        checkingDialog = new ProgressDialog(topContext);
        checkingDialog.setMessage(appContext.getString(R.string.update_checking));
        checkingDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog and calls onCancel on this manager; a touch outside does not.
        checkingDialog.setOnCancelListener(this);
        checkingDialog.setCancelable(true);
        if (topContext instanceof Activity && !((Activity) topContext).isFinishing()) {
            checkingDialog.show();
        }
    }

    private void dismissCheckingDialog() {
        // Errors raised while dismissing are logged, not thrown.
        try {
            if (checkingDialog != null && checkingDialog.isShowing()) {
                checkingDialog.dismiss();
                checkingDialog = null;
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    /**
     * 非静默检测时显示提示 (正在下载、已是最新版本等)
     */
    private void showToast(int stringId) {
        // Every message sent through here is hidden during silent checks; the network-error toasts
        // in the button handlers call UiUtils directly, so they always show.
        if (!silent) {
            UiUtils.showToast(stringId);
        }
    }

    @SuppressWarnings("deprecation")
    private void showUpdateInfo(VersionInfo versionData) {
        String size = Formatter.formatFileSize(appContext, (long) versionData.size);
        // Message layout: new version, current version and formatted size, each followed by a
        // blank line, then the server's description.
        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append(appContext.getString(R.string.new_version))
                .append(versionData.version)
                .append("\r\n\r\n");

        descBuilder.append(appContext.getString(R.string.current_version))
                .append(DeviceInfo.getAppVersionName())
                .append("\r\n\r\n");

        descBuilder.append(appContext.getString(R.string.version_size))
                .append(size)
                .append("\r\n\r\n");

        descBuilder.append(versionData.description);

        // prepareApkFile later builds the download path from apkName, so this must run before any
        // download starts.
        apkName = "xiancheng-v" + versionData.version + ".apk";

        String updateDesc = descBuilder.toString();
        String downloadUrl = versionData.downloadUrl;
        // Without a download URL, no dialog is shown.
        if (!TextUtils.isEmpty(downloadUrl)) {
            showUpdateDialog(downloadUrl, updateDesc, versionData.force);
        }
    }

    /**
     * Builds the update dialog on the top context and records it in dialogRef for the download
     * callbacks. A forced dialog can only be closed by exiting the app and stays open while
     * downloading; an optional dialog closes when the user confirms.
     */
    private void showUpdateDialog(final String url, final String content, boolean isForce) {
        final ListDialog listDialog = ListDialog.builder(FreshCityApplication.instance.getTopContext())
                .setTitle(R.string.update_title).setMessage(content).create();
        dialogRef = new WeakReference<ListDialog>(listDialog);

        if (isForce) {
            listDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the first Back press (repeat count 0) so Back cannot close a forced
                    // dialog; the dialog is also not cancelable.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });
            listDialog.setCancelable(false);
            listDialog.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onUpdateNowClicked(listDialog, url, dialog, which);
                }
            });
            listDialog.setNegativeButton(R.string.exit_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining a forced update exits the app.
                    FreshCityApplication.instance.exitApp();
                }
            });
            // The top activity is captured before the dialog is shown; the listener is registered
            // on it.
            final BaseActivity activity = FreshCityApplication.instance.getTopActivity();
            listDialog.show();
            if (activity != null) {
                activity.addActivityResultListener(new ActivityCallbacks() {

                    @Override
                    public void clearState() {
                        // When that activity's clearState callback runs, the forced dialog is
                        // rebuilt after 500 ms if an activity is still on top. Each rebuild calls
                        // showUpdateDialog again, which replaces dialogRef and registers another
                        // listener.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reshowUpdateDialog(url, content);
                            }
                        }, 500);
                    }

                    void reshowUpdateDialog(String url, String content) {
                        if (FreshCityApplication.instance.getTopActivity() != null) {
                            showUpdateDialog(url, content, true);
                        }
                    }
                });
            }

        } else {
            listDialog.setCancelable(true);
            // Clears any key listener so Back cancels the optional dialog normally.
            listDialog.setOnKeyListener(null);
            listDialog.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDownloadConfirmed(url, dialog, which);
                }
            });
            listDialog.setNegativeButton(R.string.update_not_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            listDialog.show();
        }
    }

    /**
     * Used by the forced dialog and by its retry button. When the network is available, it starts
     * the download and turns the positive button into a non-clickable "downloading" label, leaving
     * the dialog open. Only listDialog is read, so the retry path passes null for dialog.
     */
    void onUpdateNowClicked(final ListDialog listDialog, final String url, DialogInterface dialog, int which) {
        TextView btnConfirm = listDialog.getPositiveButton();
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            btnConfirm.setText(R.string.downloading);
            startDownload(url);
            btnConfirm.setClickable(false);
            btnConfirm.setOnClickListener(null);

        } else {
            UiUtils.showToast(R.string.network_error);
        }
    }


    /**
     * Optional path: the dialog closes before the download starts, so progress then shows only in
     * the notification, because the callbacks update the button only while the dialog is showing.
     */
    void onDownloadConfirmed(String url, DialogInterface dialog, int which) {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            dialog.dismiss();
            startDownload(url);
        } else {
            UiUtils.showToast(R.string.network_error);
        }
    }

    /**
     * prepareApkFile must run first because it sets apkFile, and downloadApk reads apkFile for the
     * target path.
     */
    private void startDownload(String url) {
        prepareApkFile();
        downloadApk(url);
    }

    private void prepareApkFile() {
        File downPath = new File(StorageUtils.getDirectory(5));
        // Creates the download directory from StorageUtils when it is absent.
        if (!downPath.exists() || !downPath.isDirectory()) {
            downPath.mkdirs();
        }
        apkFile = new File(downPath.getPath() + File.separator + apkName);
        // A file left by an earlier download of the same version is deleted, so the download
        // writes to a fresh file.
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * On Android N (API 24) and later, the installer gets a FileProvider content URI with read
     * permission, because passing a file URI to another app is rejected there; older versions use
     * the file URI directly. NEW_TASK is set because the activity is started from the application
     * context.
     */
    private void installApk() {
        if (apkFile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkURI = FileProvider.getUriForFile(appContext, "com.weibo.freshcity.provider", apkFile);
                i.setDataAndType(apkURI, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            appContext.startActivity(i);
        }
    }

    private void downloadApk(final String url) {
        // Downloads to apkFile. onStart raises the notification, onProgress updates the button and
        // the notification at most every 500 ms, and onFinish offers install or retry.
        new DownloadTask(appContext, url, apkFile.getPath(), new DownloadListener() {
            @Override
            public void onStart() {
                downloading = true;
                showDownloadNotification();
            }

            @Override
            public void onFinish(DownloadResult result) {
                // Cleared first, so a new checkUpdate is allowed whatever the result.
                downloading = false;
                ListDialog showDialog = null;
                if (dialogRef != null) {
                    showDialog = dialogRef.get();
                }
                // A result code of 0 is handled as success.
                if (result.code == 0) {
                    // If the dialog is still showing, its button becomes an install button, so the
                    // user can open the installer again.
                    if (showDialog != null && showDialog.isShowing()) {
                        TextView btnConfirm = showDialog.getPositiveButton();
                        btnConfirm.setText(R.string.click_install);
                        btnConfirm.setClickable(true);
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onInstallClick(v);
                            }

                            void onInstallClick(View v) {
                                installApk();
                            }
                        });
                    }

                    // On success with a notification, it shows 100%, opens the installer, removes
                    // notification 1001 and returns, which skips the failure handling below.
                    if (notificationBuilder != null && notificationManager != null) {
                        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                        notificationBuilder.setContentText(appContext.getString(R.string.download_complete));
                        notificationBuilder.setProgress(100, 100, false);
                        notificationBuilder.setContentInfo("100%");
                        notificationManager.notify(1001, notificationBuilder.build());
                        installApk();
                        notificationManager.cancel(1001);
                        return;
                    }
                }
                // 下载失败, 或下载成功但没有通知时
                if (showDialog != null && showDialog.isShowing()) {
                    TextView btnConfirm = showDialog.getPositiveButton();
                    btnConfirm.setText(R.string.download_failed);
                    btnConfirm.setClickable(true);
                    final ListDialog retryDialog = showDialog;
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onUpdateNowClicked(retryDialog, url, null, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if (notificationBuilder != null && notificationManager != null) {
                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                    notificationBuilder.setContentText(getStringRes(R.string.download_failed));
                    // Unlike the progress notification, the failure notification goes away when
                    // tapped.
                    notificationBuilder.setAutoCancel(true);
                    notificationManager.notify(1001, notificationBuilder.build());
                }
            }

            @Override
            public void onProgress(Float... values) {
                // Throttle: updates within 500 ms of the last shown one are dropped.
                // lastProgressTime starts at 0, so the first update passes.
                long currentProgressTime = System.currentTimeMillis();
                long progressTimeSpan = currentProgressTime - lastProgressTime;
                if (500L < progressTimeSpan) {
                    lastProgressTime = currentProgressTime;
                } else {
                    return;
                }

                // values[0] is read as the amount done and values[1] as the total; a missing or
                // zero total skips the update and avoids division by zero. Example: 3,000,000 of
                // 12,000,000 gives 25, and any value above 100 is clamped to 100.
                if (values != null && values.length > 1 && values[1] != 0) {
                    int currentprogress = (int) (values[0] * 100 / values[1]);
                    if (currentprogress > 100) {
                        currentprogress = 100;
                    }
                    ListDialog showDialog = null;
                    if (dialogRef != null) {
                        showDialog = dialogRef.get();
                    }
                    if (showDialog != null && showDialog.isShowing()) {
                        TextView btnConfirm = showDialog.getPositiveButton();
                        btnConfirm.setClickable(false);
                        btnConfirm.setText(getStringRes(R.string.downloading) + "：" + currentprogress + "%");
                    }
                    if (notificationBuilder != null && notificationManager != null) {
                        notificationBuilder.setProgress(100, currentprogress, false);
                        notificationBuilder.setContentInfo(currentprogress + "%");
                        notificationManager.notify(1001, notificationBuilder.build());
                    }
                }
            }
        }).execute();
    }

    /**
     * Creates a new builder for each download and posts an ongoing notification under id 1001, the
     * same id the listener later updates and cancels.
     */
    private void showDownloadNotification() {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(appContext);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setTicker(appContext.getString(R.string.app_name));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentTitle(getStringRes(R.string.app_name));
        notificationBuilder.setContentText(getStringRes(R.string.downloading_new_version));
        notificationBuilder.setContentInfo("0%");
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setAutoCancel(false);
        notificationManager.notify(1001, notificationBuilder.build());
    }

    private String getStringRes(int resId) {
        return appContext.getString(resId);
    }
}
