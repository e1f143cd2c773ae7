/*
 * Downloads an upgrade apk through UpgradeSilentDownloadService to the path that
 * UpdatePackageManager gives for the version, and installs it once its md5 matches. A failure is
 * reported by a toast or, for a forced upgrade, by a retry-or-exit dialog. update first stops any
 * silent download of that version and skips the download when the file on disk already matches. It
 * keeps the updating flag in step with the download's callbacks. finish and fail both clear the
 * flag and the framework progress dialog; the retry dialog reads the request cached by
 * updateCacheJustForRetry from the framework memory cache.
 */
package com.alipay.mobile.android.security.upgrade.service.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentManager;
import com.alipay.mobile.android.security.upgrade.util.MD5Util;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.GenericMemCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;

/**
 * 升级服务实现：下载到版本对应的 apk 路径，校验 md5 后安装；强制升级下载失败时提示重试或退出
 */
public class UpdateServicesImpl extends UpdateServices {
    private static final String TAG = "UpdateServicesImpl";
    private static final String RETRY_CACHE_KEY = "update_info_cache_on_error_key";
    /**
     * Set from outside this class and read only when the user picks exit on the retry dialog;
     * being static, it is shared by every instance.
     */
    public static UpgradeForceExitCallback upgradeForceExitCallback;

    /**
     * True from the start of a download until finish, fail, or a cancel with no newer download for
     * the same pair; volatile because the download callbacks may arrive on another thread.
     */
    private volatile boolean updating = false;
    /**
     * Non-null while the retry dialog is showing, which also blocks a second one until
     * reInitUpdateDialog clears it.
     */
    private AlertDialog retryDialog;
    /**
     * fail may run on the download thread, so the dialog and the toast are posted here to run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public void update(String url, String md5, boolean force, Bundle args) {
        // Delegates to the full overload with no progress callback.
        update(url, md5, force, args, null);
    }

    @Override
    public void update(final String url, final String md5, final boolean force, Bundle args, final UpgradeDownloadCallback callback) {
        // args must hold update_version; a null Bundle throws here.
        final String version = args.getString("update_version");
        final String path = UpdatePackageManager.getInstance().getUpgradeApkFilePath(version);
        UpgradeSilentManager.stopSilentDownload(url, version);
        if (force) {
            // 失败后“重试”重新下载这次请求；持有完整升级信息的调用方随后会覆盖此缓存
            ClientUpgradeRes retry = new ClientUpgradeRes();
            retry.downloadURL = url;
            retry.fullMd5 = md5;
            retry.upgradeVersion = version;
            updateCacheJustForRetry(retry);
        }
        // Skips the download when the file at path already has the expected md5, for example one
        // left by an earlier download; an empty md5 never matches, so the download always runs in
        // that case.
        if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(MD5Util.md5sum(path))) {
            LoggerFactory.getTraceLogger().debug(TAG, "apk already downloaded: " + path);
            finish(callback, path);
            return;
        }
        // Set before the download is scheduled, so isUpdating is already true while the download
        // is queued.
        updating = true;
        final UpgradeSilentDownloadService downloadService = (UpgradeSilentDownloadService) getContext()
                .findServiceByInterface(UpgradeSilentDownloadService.class.getName());
        // Uses the same path as the md5 check above, so the new download overwrites any file that
        // did not match.
        downloadService.startSilentDownload(url, path, new UpgradeSilentDownloadService.UpgradeSilentDownloadCallback() {
            @Override
            public void onStart(Request request, String localPath) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onProgress(Request request, double progress) {
                if (callback != null) {
                    // The cast truncates, so 49.9 becomes 49.
                    callback.onProgress((int) progress);
                }
            }

            @Override
            public void onFailed(Request request, int responseStatusCode, String responseHeaderErrorInfo, String responseError) {
                fail(callback, force, responseError);
            }

            @Override
            public void onComplete(Request request, Response response, String localPath) {
                // With a null md5 the download counts as a mismatch, so the file is deleted and
                // fail is called.
                if (md5 != null && md5.equalsIgnoreCase(MD5Util.md5sum(localPath))) {
                    finish(callback, localPath);
                } else {
                    // Removed so no mismatching apk is left at the version's path.
                    new File(localPath).delete();
                    fail(callback, force, "md5 mismatch");
                }
            }

            @Override
            public void onCancel(Request request, String localPath) {
                // 下载被停止（stopSilentDownload 或再次 update 同一版本）；若已有新的下载接替则仍在升级
                LoggerFactory.getTraceLogger().debug(TAG, "download stopped: " + localPath);
                // Rereads the service's state: when a newer start for the same pair has already
                // replaced the entry, the flag stays true and the progress dialog stays open.
                updating = downloadService.isDownloading(url, localPath);
                if (!updating) {
                    getContext().dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Clears the flag before calling back and installing, so a callback that asks isUpdating sees
     * false; it serves both an apk already on disk and a verified download.
     */
    private void finish(UpgradeDownloadCallback callback, String path) {
        updating = false;
        getContext().dismissProgressDialog();
        if (callback != null) {
            callback.onFinish(path);
        }
        UpdateUtils.installApk(path);
    }

    /**
     * Clears the state and notifies the callback on the calling thread. It then posts the
     * user-facing part to the main thread: a retry dialog when force is set, otherwise a short
     * toast.
     */
    private void fail(UpgradeDownloadCallback callback, final boolean force, String reason) {
        LoggerFactory.getTraceLogger().error(TAG, "update failed: " + reason);
        updating = false;
        getContext().dismissProgressDialog();
        if (callback != null) {
            callback.onFailed(reason);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (force) {
                    showRetryDialog();
                } else {
                    Toast.makeText(getContext().getApplicationContext(), ResourcesUtil.getString(R.string.upgrade_download_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** 强制升级下载失败：重试（用缓存的升级信息）或退出 */
    private void showRetryDialog() {
        // With no live top activity, or while a retry dialog is already up, the failure shows
        // nothing.
        Activity activity = getContext().getTopActivity();
        if (retryDialog != null || activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the back key does not dismiss it and the user must choose retry or
        // exit.
        retryDialog = new AlertDialog.Builder(activity)
                .setTitle(ResourcesUtil.getString(R.string.update_fail_retry_title))
                .setMessage(ResourcesUtil.getString(R.string.update_fail_retry))
                .setCancelable(false)
                .setPositiveButton(ResourcesUtil.getString(R.string.retry_download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears retryDialog first, so a failure of the retried download can show
                        // the dialog again.
                        reInitUpdateDialog();
                        // Reads the request cached by the forced update, or a fuller one that a
                        // caller stored later; if nothing is cached, retry only closes the dialog.
                        ClientUpgradeRes res = (ClientUpgradeRes) getMemCache().get(null, RETRY_CACHE_KEY);
                        if (res != null) {
                            Bundle args = new Bundle();
                            args.putString("update_version", res.upgradeVersion);
                            // Shows the framework progress dialog, which finish, fail, or a cancel
                            // with no follow-up download dismisses.
                            getContext().showProgressDialog(ResourcesUtil.getString(R.string.about_update_force_process), false, null);
                            // Retried as a forced update, so it caches the request again and can
                            // show this dialog again if it fails.
                            update(res.downloadURL, res.fullMd5, true, args);
                        }
                    }
                })
                .setNegativeButton(ResourcesUtil.getString(R.string.exit_wallet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog before calling the exit callback; with no callback
                        // set, the dialog just closes.
                        reInitUpdateDialog();
                        if (upgradeForceExitCallback != null) {
                            upgradeForceExitCallback.onForceExit();
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean isUpdating() {
        return updating;
    }

    @Override
    public void reInitUpdateDialog() {
        if (retryDialog != null) {
            retryDialog.dismiss();
            retryDialog = null;
        }
    }

    @Override
    public void updateCacheJustForRetry(ClientUpgradeRes res) {
        // Stored under one fixed key, so the retry dialog reads whatever value was stored last.
        getMemCache().put(null, RETRY_CACHE_KEY, res);
    }

    @Override
    public void updateUpgradeInfoCacheForSilent(ClientUpgradeRes res) {
        // Delegates to UpgradeSilentManager; this service keeps no copy of its own.
        UpgradeSilentManager.updateUpgradeInfoForSilent(res);
    }

    /**
     * Looked up on each call rather than held in a field.
     */
    private static MicroApplicationContext getContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    private static GenericMemCacheService getMemCache() {
        return (GenericMemCacheService) getContext().findServiceByInterface(GenericMemCacheService.class.getName());
    }
}
