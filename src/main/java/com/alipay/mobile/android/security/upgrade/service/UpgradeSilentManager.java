/*
 * Runs a background ("silent") download of an upgrade APK and keeps the upgrade response that
 * drives it in a disk cache. startSilentDownload stops at the first failed precondition: no
 * download service, the same URL and target path already downloading, the local APK already
 * matching fullMd5, or a normal upgrade in progress. Otherwise it starts the download with a
 * callback that, on completion, hashes the file on an URGENT executor and deletes it on a
 * mismatch. The response is stored as JSON under one fixed cache key, then read back or removed,
 * with every cache access opening and closing the shared SecurityLruDiskCache instance.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService;
import com.alipay.mobile.android.security.upgrade.util.MD5Util;
import com.alipay.mobile.common.cache.disk.lru.SecurityLruDiskCache;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.nio.charset.Charset;

public class UpgradeSilentManager {
    protected static final String TAG = "UpgradeSilentManager";

    /**
     * Owner for both the put and the get of the stored response; GROUP below is only passed to put
     * and evaluates to "account_security_accountauth".
     */
    private static final String OWNER = "account_security";
    private static final String GROUP = OWNER + "_accountauth";

    //一周有效期
    private static final int SILENT_INFO_VALID_TIME = 7 * 24 * 3600;

    /**
     * Every early exit just logs and returns, and any exception is caught and logged, so callers
     * get no sign of whether a download was started.
     */
    public static void startSilentDownload(final String downloadUrl, final String upgradeVersion, final String fullMd5) {
        try {
            LoggerFactory.getTraceLogger().debug(TAG, "startSilentDownload");
            final UpgradeSilentDownloadService silentDownloadService = getSilentDownloadService();
            if (silentDownloadService == null){
                LoggerFactory.getTraceLogger().debug(TAG, "静默下载的服务为空");
                return;
            }

            // The running-download check keys on the URL plus the target path derived from
            // upgradeVersion, so the same URL for another version is not seen as running.
            if (isSilentDownloading(downloadUrl, upgradeVersion)){
                LoggerFactory.getTraceLogger().debug(TAG, "静默下载正在进行中...不再add静默下载任务");
                return;
            }


            final String upgradeApkFilePath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeVersion);

            // Hashes whatever file already sits at the target path; when the server gave no
            // fullMd5 this shortcut is skipped and the download proceeds.
            final String localApkMd5 = MD5Util.md5sum(upgradeApkFilePath);

            if (!TextUtils.isEmpty(fullMd5) && fullMd5.equalsIgnoreCase(localApkMd5)){
                LoggerFactory.getTraceLogger().debug(TAG, "静默下载，检测到apk文件已经存在且md5校验通过，不再静默下载");
                return;
            }

            // Reached only after the MD5 shortcut, so an already complete local file returns
            // before the update service is consulted.
            if (getUpdateServices().isUpdating()){
                LoggerFactory.getTraceLogger().debug(TAG, "静默下载前，检测到普通升级正在下载中，不能静默下载");
                return;
            }

            LoggerFactory.getTraceLogger().debug(TAG,"真正开始调用静默下载api");
            // The download writes to the same path that was hashed above, so a verified file is
            // what the shortcut finds on the next call.
            silentDownloadService.startSilentDownload(downloadUrl, upgradeApkFilePath, new UpgradeSilentDownloadService.UpgradeSilentDownloadCallback() {
                @Override
                public void onStart(Request request, String localPath) {
                    LoggerFactory.getTraceLogger().debug(TAG, "静默下载，onStart");
                    LoggerFactory.getMonitorLogger().keyBizTrace("silent", "downloadStart", upgradeVersion + "|" + downloadUrl, null);

                }

                @Override
                public void onProgress(Request request, double progress) {
                    LoggerFactory.getTraceLogger().debug(TAG, "静默下载，onProgress : " + progress);

                }

                @Override
                public void onFailed(Request request, int responseStatusCode, String responseHeaderErrorInfo, String responseError) {
                    LoggerFactory.getTraceLogger().debug(TAG, "静默下载，onFailed code = " + responseStatusCode);

                }

                @Override
                public void onComplete(Request request, Response response, final String path) {
                    LoggerFactory.getTraceLogger().debug(TAG, "静默下载，onComplete");
                    LoggerFactory.getMonitorLogger().keyBizTrace("silent", "downloadComplete", upgradeVersion + "|" + downloadUrl, null);
                    TaskScheduleService scheduleService = (TaskScheduleService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                            TaskScheduleService.class.getName());

                    // Hashing a whole APK is pushed onto the URGENT executor instead of running on
                    // the thread that delivered onComplete.
                    scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
                        @Override
                        public void run() {
                            String localMd5 = MD5Util.md5sum(path);
                            File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                // This branch only logs; it does not skip the comparison below.
                                if (StringUtils.isEmpty(localMd5) || StringUtils.isEmpty(fullMd5)) {
                                    LoggerFactory.getTraceLogger().info(TAG, "静默下载，本地 md5或服务端给的md5为空");
                                }
                                if (!StringUtils.equalsIgnoreCase(fullMd5, localMd5)) {
                                    LoggerFactory.getTraceLogger().debug(TAG, "静默下载，apk文件MD5校验失败！");
                                    LoggerFactory.getMonitorLogger().keyBizTrace("silent", "CheckMd5Fail", upgradeVersion + "|" + downloadUrl, null);
                                    // Removing a file that fails the check means the next
                                    // startSilentDownload cannot accept it and will download
                                    // again; a failed delete is only logged.
                                    if (!file.delete()) {
                                        LoggerFactory.getTraceLogger().debug(TAG, "静默下载，apk文件删除失败");
                                    }
                                }
                            }

                        }
                    });

                }

                @Override
                public void onCancel(Request request, String localPath) {
                    LoggerFactory.getTraceLogger().debug(TAG, "静默下载，onCancel");

                }
            });

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "静默下载，startSilentDownload", e);
        }

    }

    /**
     * Returns false when the service is missing or any exception occurs, so an unknown state reads
     * as "not downloading".
     */
    public static boolean isSilentDownloading(final String downloadUrl, final String upgradeVersion){
        try {
            UpgradeSilentDownloadService upgradeSilentDownloadService = getSilentDownloadService();
            if (upgradeSilentDownloadService == null){
                LoggerFactory.getTraceLogger().debug(TAG, "isSilentDownloading() 静默下载service为空");
                return false;
            }
            final String upgradeApkFilePath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeVersion);
            return upgradeSilentDownloadService.isDownloading(downloadUrl, upgradeApkFilePath);

        } catch (Exception e){
            LoggerFactory.getTraceLogger().error(TAG, "isSilentDownloading error", e);
        }
        return false;
    }


    /**
     * Does nothing when the download service cannot be found; the target path is rebuilt from
     * upgradeVersion the same way as when starting.
     */
    public static void stopSilentDownload(final String downloadUrl, final String upgradeVersion){
        try {
            UpgradeSilentDownloadService upgradeSilentDownloadService = getSilentDownloadService();
            if (upgradeSilentDownloadService != null){
                final String upgradeApkFilePath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeVersion);
                upgradeSilentDownloadService.stopSilentDownload(downloadUrl, upgradeApkFilePath);
            }

        } catch (Exception e){
            LoggerFactory.getTraceLogger().error(TAG, "stopSilentDownload error", e);
        }
    }


    /**
     * Serializes the whole response with fastjson and stores it as default-charset bytes on the
     * calling thread, unlike removal, which is queued.
     */
    public static void updateUpgradeInfoForSilent(final ClientUpgradeRes res){
        LoggerFactory.getTraceLogger().debug(TAG, "更新静默升级信息begin");

                SecurityLruDiskCache cache = null;
                try {
                    cache = getSecurityDiskCache();
                    String json = com.alibaba.fastjson.JSON.toJSONString(res);
                    cache.open();
                    // The same key is read with OWNER only in getUpgradeInfoForSilent and removed
                    // by key alone in removeUpgradeInfoForSilent.
                    cache.put(OWNER, GROUP, "update_silent_info_cache_key", json.getBytes(Charset.defaultCharset()),
                            System.currentTimeMillis(), SILENT_INFO_VALID_TIME, "text/json");
                    LoggerFactory.getTraceLogger().debug(TAG, "更新静默升级信息end");
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, "更新静默升级信息 error ", e);
                } finally {
                    // Closing in finally balances the open above whether put succeeds or throws.
                    cache.close();
                }


    }


    /**
     * Returns null when no bytes are stored under the key, when parsing yields nothing, or when
     * any step throws.
     */
    public static ClientUpgradeRes getUpgradeInfoForSilent() {
        LoggerFactory.getTraceLogger().debug(TAG, "获取静默升级信息");
        SecurityLruDiskCache cache = null;
        ClientUpgradeRes clientUpgradeRes = null;
        try {
            cache = getSecurityDiskCache();
            cache.open();

            byte[] b = cache.get(OWNER, "update_silent_info_cache_key");
            if (b != null) {
                // Decodes with the default charset, matching the charset used when the bytes were
                // written.
                String json = new String(b, Charset.defaultCharset());
                LoggerFactory.getTraceLogger().debug(TAG, "json:" + json);
                // The anonymous TypeReference subclass carries ClientUpgradeRes as the target type
                // for parsing.
                clientUpgradeRes = com.alibaba.fastjson.JSON.parseObject(json,
                        new com.alibaba.fastjson.TypeReference<ClientUpgradeRes>() {});

                LoggerFactory.getTraceLogger().debug(TAG, "从文件获取静默升级信息： " + (clientUpgradeRes == null? "信息为空": "downloadurl:" + clientUpgradeRes.downloadURL
                        + " fullmd5:"  + clientUpgradeRes.fullMd5 + " upgradeversion:" + clientUpgradeRes.upgradeVersion
                                +  " isWifi:" + clientUpgradeRes.isWifi + " silentType:" + clientUpgradeRes.silentType));
            }

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "获取静默升级信息 error ", e);
        } finally {
            cache.close();
        }

        return clientUpgradeRes;

    }


    /**
     * Removal runs asynchronously, so a read made right after this returns may still see the old
     * entry; without a scheduler the entry is left in place.
     */
    public static void removeUpgradeInfoForSilent() {
        LoggerFactory.getTraceLogger().debug(TAG, "删除静默升级信息begin");

        TaskScheduleService scheduleService = (TaskScheduleService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                TaskScheduleService.class.getName());
        if(scheduleService == null){
            LoggerFactory.getTraceLogger().debug(TAG, "removeUpgradeInfoForSilent() scheduleService is null ");
            return;
        }

        scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            @Override
            public void run() {
                SecurityLruDiskCache cache = null;
                try {
                    cache = getSecurityDiskCache();
                    cache.open();
                    // Removes by key alone, while put stored it under OWNER and GROUP as well.
                    cache.remove("update_silent_info_cache_key");
                    LoggerFactory.getTraceLogger().debug(TAG, "删除静默升级信息end");
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, "删除静默升级信息 error ", e);
                } finally {
                    cache.close();
                }
            }
        });

    }




    /**
     * Looked up on each call rather than cached; callers check the result for null before using
     * it.
     */
    private static UpgradeSilentDownloadService getSilentDownloadService(){
        return (UpgradeSilentDownloadService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(UpgradeSilentDownloadService.class.getName());
    }

    private static SecurityLruDiskCache getSecurityDiskCache(){
        return SecurityLruDiskCache.getInstance();
    }

    /**
     * Fetched through getExtServiceByInterface, unlike the other lookups here, which use
     * findServiceByInterface.
     */
    private static UpdateServices getUpdateServices(){
        return (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(UpdateServices.class.getName());
    }


}
