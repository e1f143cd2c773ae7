/*
 * Handles the two buttons of the home-page silent-upgrade dialog. "Install" logs a monitor event
 * and starts the install, and "next time" logs a cancel event and defers. After any click,
 * including other buttons, the shared UpdateServices is asked to rebuild its dialog. The
 * constructor looks up DiskCacheService once from the launcher's micro application context, and
 * both actions use it to record version strings. Statuses 203 and 206 re-download through
 * UpdateServices behind a progress dialog; every other status installs the APK already stored for
 * upgradeVersion.
 */
package com.alipay.mobile.android.security.upgrade.listener;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/** 首页静默升级相关的弹窗监听器 */
public class SilentUpgradeDialogListener implements DialogInterface.OnClickListener {
    private static final String TAG = "SilentUpgradeDialogListener";
    private ClientUpgradeRes updateRes = null;
    private UpdateServices updateServices =  null;
    /**
     * Resolved once in the constructor and shared by startInstall and later, which both call it
     * without a null check.
     */
    private DiskCacheService mDiskCacheService;

    public  SilentUpgradeDialogListener(ClientUpgradeRes updateRes , UpdateServices updateServices ){
        this.updateRes = updateRes;
        this.updateServices = updateServices;
        mDiskCacheService = (DiskCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DiskCacheService.class.getName());
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {//点击立即安装/重新下载
            LoggerFactory.getTraceLogger().debug(TAG, "silent user click install");

            // 首页弹窗模式-点击立即安装
            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "HomeSilentUpgrade.install", "160201-02", "newversion", updateRes.upgradeVersion);

            startInstall();
        }//点击下次再说
        else if (DialogInterface.BUTTON_NEGATIVE == which) {
            LoggerFactory.getTraceLogger().debug(TAG, "silent user click next time");

            // 首页弹窗模式-点击下次再说
            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "HomeSilentUpgrade.cancel", "160201-03", "newversion", updateRes.upgradeVersion);

            later();
        }
        // Runs after every click, whichever branch ran or if neither did, so UpdateServices always
        // rebuilds its dialog after this listener handles a button.
        updateServices.reInitUpdateDialog();
    }

    /** 首页静默升级弹框模式 -> 点击“立即安装”去重新下载/安装 */
    public void startInstall() {
        // Stores newestVersion as bytes under update_version_key before choosing a path; this put
        // has no try, so an exception from it propagates out of onClick before any download or
        // install starts.
        mDiskCacheService.put(null, null, "update_version_key", updateRes.newestVersion.getBytes(), System.currentTimeMillis(), 604800L, "txt");

        Bundle param = new Bundle();
        param.putString("update_version", updateRes.upgradeVersion);

        // 203 or 206 re-downloads from downloadURL with fullMd5, passing true and a bundle
        // carrying upgradeVersion; status 202, for example, takes the else branch instead.
        if (updateRes.resultStatus == 203 || updateRes.resultStatus == 206) {

            LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog(ResourcesUtil.getString(R.string.about_update_force_process));
            updateServices.update(updateRes.downloadURL, updateRes.fullMd5, true, param);
        } else {
            // Installs from the file path UpdatePackageManager derives from upgradeVersion,
            // without downloading anything.
            UpdateUtils.installApk(UpdatePackageManager.getInstance().getUpgradeApkFilePath(updateRes.upgradeVersion));
        }
    }

    /** 首页静默升级弹框模式 -> 用户点击了“下次再说” */
    public void later() {
        // Only status 202 records newestVersion under about_ignore_update_version; a storage
        // failure is logged and swallowed so updateNotify still runs.
        if (updateRes.resultStatus == 202) {
            try {
                mDiskCacheService.put(null, null, "about_ignore_update_version", updateRes.newestVersion.getBytes(), System.currentTimeMillis(), 604800L, "txt");
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "silent later() 202 存储异常", e);
            }
        }
        UpdateUtils.updateNotify();
    }
}
