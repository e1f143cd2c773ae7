/*
 * Builds, locates and removes downloaded upgrade APK files. One shared instance holds the custom
 * download directory, which is read from preferences when the instance is built and replaced by
 * setDownloadPath, which also saves it. getDownloadDir resolves the directory on every call: it
 * prefers the custom path and falls back to a "downloads" directory in external storage.
 * getUpgradeApkFilePath joins that directory with the versioned file name. manageUpgradeApkFile
 * and deletePackageFile hand their work to the task scheduler's urgent executor, so they return
 * before any file is deleted.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.file.ZExternalFile;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.io.File;

/**
 * 管理更新包文件
 *
 */
public class UpdatePackageManager {
    private static final String  TAG = "UpdatePackageManager";
    /**
     * Created lazily by getInstance; because that accessor is synchronized, two threads cannot
     * each build an instance.
     */
    private static UpdatePackageManager mUpdatePackageManager;
    /**
     * The custom directory, which may be null or empty; when it is empty, getDownloadDir uses the
     * default external directory instead.
     */
    private String downloadPath;

    private UpdatePackageManager() {
        // Reads the saved custom directory, so a path set in an earlier run is used again.
        downloadPath = SharePreferenceUtil.getCustomizedDownloadDir();
    }

    public static synchronized UpdatePackageManager getInstance(){
        if(mUpdatePackageManager == null) {
            mUpdatePackageManager = new UpdatePackageManager();
        }
        return mUpdatePackageManager;
    }

    /**
     * 获取新版本apk文件的名字
     *
     * @param fileVersion
     * @return mPaaS_Upgrade_1.0.0.333.000.apk
     */
    public String getUpgradeApkFileName(String fileVersion) {
        // manageUpgradeApkFile parses the "mPaaS_Upgrade_" prefix and the final dot to recover the
        // version, so this format and that parsing must change together.
        return "mPaaS_Upgrade_" + fileVersion + ".apk";
    }

    /**
     * 获取新版本apk安装包完整路径
     *
     * @param fileVersion 文件版本
     * @return 文件的完整路径
     */
    public String getUpgradeApkFilePath(String fileVersion){
        String fileName = UpdatePackageManager.getInstance().getUpgradeApkFileName(fileVersion);
        if(!TextUtils.isEmpty(fileName)){
            // The directory is resolved again on each call, which may create it on disk.
            return (getDownloadDir() + File.separator + fileName);
        }
        return null;
    }

    /**
     * 删除下载目录中符合删除策略的更新包
     */
    public void manageUpgradeApkFile() {
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        // Runs asynchronously; failures are only logged and nothing is reported back to the
        // caller.
        taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            @Override
            public void run() {
                String downloadDir = getDownloadDir();
                // Rejects an empty result or the root directory, so the sweep below never lists
                // "/".
                if (!TextUtils.isEmpty(downloadDir) && !"/".equals(downloadDir)) {
                    File file;
                    try{
                        file = new File(downloadDir);
                        if (file.isDirectory()) {
                            // Only direct entries are checked and subdirectories are not entered;
                            // names without the upgrade prefix are left alone.
                            for (String fileName : file.list()) {
                                LoggerFactory.getTraceLogger().debug(TAG, "fileName:" + fileName);
                                if(fileName.startsWith("mPaaS_Upgrade_")){
                                    // Takes the text between the last underscore and the last dot,
                                    // so "mPaaS_Upgrade_1.0.0.333.000.apk" yields "1.0.0.333.000".
                                    String downloadPkgFileVersion = fileName.substring(fileName.lastIndexOf("_")+1, fileName.lastIndexOf("."));
                                    LoggerFactory.getTraceLogger().debug(TAG, "downloadPkgFileVersion is " + downloadPkgFileVersion);
                                    if(isConformDeleteStrategy(downloadPkgFileVersion)) {
                                        File tempFile = new File(downloadDir+ File.separator + fileName);
                                        // The result is only logged; a file that could not be
                                        // deleted stays and is checked again on the next sweep.
                                        boolean result = tempFile.delete();
                                        LoggerFactory.getTraceLogger().debug(TAG, "deletefile:" + fileName + ",result:" + result);
                                    }
                                }
                            }
                        }
                    }catch(Exception e){
                        // Any exception ends the whole sweep, and entries not yet reached are left
                        // untouched.
                        LoggerFactory.getTraceLogger().error(TAG, "delete pkg error", e);
                    }
                }
            }
        });
    }
    /**
     * 是否符合删除策略
     * 已安装版本大于等于下载安装包版本则删除之
     *
     * @param fileVersion 文件版本：1.0.0.333 或者1.0.0.333.000
     * @return 是否符合删除策略
     */
    private boolean isConformDeleteStrategy(String fileVersion) {
        // Decides against the installed version and the latest version the server returned. With
        // no installed version, nothing is deleted. With no server version, or when the installed
        // version is at least the server version, a package no newer than the installed one is
        // deleted. Otherwise only packages strictly older than the server version go, so the
        // pending upgrade package is kept.
        try {
            String currentProductVersion = LoggerFactory.getLogContext().getProductVersion();
            String upgradeVersion = SharePreferenceUtil.getUpgradeVersion();// 表示服务端返回的最新版本
            LoggerFactory.getTraceLogger().debug(TAG, "currentProductVersion = " + currentProductVersion
                    + "--upgradeVersion = " + upgradeVersion
                    + "--fileVersion = " + fileVersion);
            if(TextUtils.isEmpty(currentProductVersion)){
                return false;
            }
            if(TextUtils.isEmpty(upgradeVersion)){
                return SharePreferenceUtil.compareVersionIgnoreLength(currentProductVersion, fileVersion) >= 0;
            }else{
                if (SharePreferenceUtil.compareVersionIgnoreLength(currentProductVersion, upgradeVersion) >= 0) {
                    LoggerFactory.getTraceLogger().debug(TAG, "current version is newest version");
                    return SharePreferenceUtil.compareVersionIgnoreLength(currentProductVersion, fileVersion) >= 0;
                } else {
                    LoggerFactory.getTraceLogger().debug(TAG, "current version is  not newest version");
                    return SharePreferenceUtil.compareVersionIgnoreLength(upgradeVersion, fileVersion) > 0;
                }
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "isConformDeleteStrategy error", e);
        }
        // Reached only after an exception, so on errors the file is kept.
        return false;
    }

    /**
     * 删除安装包
     *
     * @param filePath
     */
    public void deletePackageFile(final String filePath) {
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        // Follows the same asynchronous pattern as manageUpgradeApkFile; filePath is final so the
        // anonymous runnable can capture it.
        taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            @Override
            public void run() {
                File file;
                try{
                    file = new File(filePath);
                    // Missing paths and directories are skipped, so only a regular file is removed
                    // here.
                    if (file.exists() && file.isFile()) {
                        boolean result = file.delete();
                        LoggerFactory.getTraceLogger().debug(TAG, "deletefilePath:" + filePath + ",result:" + result);
                    }
                }catch(Exception e){
                    LoggerFactory.getTraceLogger().error(TAG, "delete pkg error", e);
                }
            }
        });
    }

    /**
     * Returns the stored value, not the resolved directory; it is null or empty when no custom
     * path was set.
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * 设置客户自定义下载路径，优先使用定制的路径。
     * @param downloadPath
     */
    public void setDownloadPath(String downloadPath) {
        // Skips the preference write when the value is unchanged; TextUtils.equals treats two
        // nulls as equal.
        if(TextUtils.equals(downloadPath,this.downloadPath)){
            LoggerFactory.getTraceLogger().info(TAG, "downloadPath is already set.");
            return;
        }
        this.downloadPath = downloadPath;
        // Saving the path lets the constructor restore it after a restart.
        SharePreferenceUtil.setCustomizedDownloadDir(downloadPath);
    }

    /**
     * 获取默认的apk存放目录
     * @return
     */
    private String getDefaultDownloadDir() {
        // Together with "downloads", this fixed folder name decides where default packages go;
        // changing it leaves packages from the old location unmanaged.
        String packageName = "com.alipay.android.phone.aliupgrade";
        String downloadDir = null;
        ZExternalFile externalFile = new ZExternalFile(LauncherApplicationAgent.getInstance().getApplicationContext(),
                packageName, "downloads");
        LoggerFactory.getTraceLogger().print(TAG, "externalFile path:" + externalFile.getAbsolutePath());
        downloadDir = externalFile.getAbsolutePath();

        LoggerFactory.getTraceLogger().print(TAG, "downloadDir:" + downloadDir);
        if (!externalFile.exists()) {
            if (!externalFile.mkdirs()) {
                LoggerFactory.getTraceLogger().error(TAG, "path not exist but fail to create: " + downloadDir);
                // When creation fails, the path is still returned, so the directory may not exist
                // yet.
                return downloadDir;
            }
        } else {
            if (!externalFile.isDirectory()) {
                LoggerFactory.getTraceLogger().error(TAG, downloadDir + " dir exist,but not directory.");
                // A regular file sitting at the path yields null.
                return null;
            }
        }
        return downloadDir;
    }

    /**
     * 检查并返回客户自定义的下载目录
     * @return
     */
    private String getCustomizedDownloadDir(String downloadPath){
        // Applies the same checks as getDefaultDownloadDir to a caller-given path; getAbsolutePath
        // resolves a relative path against the process working directory.
        String downloadDir = null;
        File downloadFile = new File(downloadPath);
        downloadDir = downloadFile.getAbsolutePath();

        LoggerFactory.getTraceLogger().print(TAG, "downloadDir:" + downloadDir);
        if (!downloadFile.exists()) {
            if (!downloadFile.mkdirs()) {
                LoggerFactory.getTraceLogger().error(TAG, "path not exist but fail to create: " + downloadDir);
                return downloadDir;
            }
        } else {
            if (!downloadFile.isDirectory()) {
                LoggerFactory.getTraceLogger().error(TAG, downloadDir + " dir exist,but not directory.");
                // Returning null here makes getDownloadDir fall back to the default directory.
                return null;
            }
        }
        return downloadDir;
    }


    public String getDownloadDir(){
        String downloadDir = null;
        if(!TextUtils.isEmpty(downloadPath)){
            downloadDir = getCustomizedDownloadDir(downloadPath);
        }

        // if not set, we just use default path in external storage
        if(TextUtils.isEmpty(downloadDir)){
            // Reached when no custom path is set, or when a non-directory sits at the custom path;
            // a failed mkdirs still returns a path and so does not trigger this fallback.
            downloadDir = getDefaultDownloadDir();
        }
        return  downloadDir;
    }
}
