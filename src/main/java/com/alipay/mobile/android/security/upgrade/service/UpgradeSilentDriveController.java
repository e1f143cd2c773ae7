/*
 * Decides after login whether to download an upgrade package silently, and starts the download.
 * onUserLoginEvent checks a remote config switch, then schedules a task two minutes later that
 * fetches upgrade info from UpgradeSilentManager. The task checks the version, a channel
 * blacklist, the silent type and the Wi-Fi flag, and passes URL, version and MD5 to
 * UpgradeSilentManager.startSilentDownload. Config values come from a ConfigService class that is
 * loaded reflectively through another bundle's class loader.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.util.concurrent.TimeUnit;

/**
 * 静默下载升级包的控制逻辑
 *
 */
public class UpgradeSilentDriveController {

    /**
     * Tag used for every trace log line in this class.
     */
    protected static final String    TAG                     = "UpgradeSilentDriveController";

    /**
     * 登录后多久进行静默下载（2 mins later）
     */
    private static final long DELAY_MILLIS = 2 * 60 * 1000;
    /**
     * 不进行下载
     */
    private static final int SILENT_TYPE_CAN_NOT_DOWNLOAD = 0;
    /**
     * 进行下载
     */
    private static final int SILENT_TYPE_CAN_DOWNLOAD = 1;


    /**
     * Wifi状态，不能静默下载
     */
    private static final int WIFI_CAN_NOT_SILENT_DOWNLOAD = 0;

    /**
     * Wifi状态，可以静默下载
     */
    private static final int WIFI_CAN_SILENT_DOWNLOAD = 1;

    /**
     * 渠道黑名单配置项
     */
    private static final String SILENT_BLACK_CHANNEL = "SilentBlackChannel";

    /**
     * 是否可以静默下载的配置项 YES/NO
     */
    private static final String SILENT_CAN_DOWNLOAD = "SilentCanDownload";

    /**
     * config中开关的分隔符
     */
    private static final String sSplitter = ",";


    /**
     * 用户登录后执行静默下载逻辑
     */
    public static void onUserLoginEvent() {
        doSilentDownload();
    }





    //---------------------静默下载的逻辑----------------------


    /**
     * 判断并执行静默升级逻辑
     */
    private static void doSilentDownload() {
        // The switch is read at login time; when it is off, nothing is scheduled.
        boolean isCanSilentDownload = isCanSilentDownload();
        if(!isCanSilentDownload) {
            LoggerFactory.getTraceLogger().debug(TAG, "静默开关为关闭状态，不执行静默下载的逻辑");
            return;
        } else {
            LoggerFactory.getTraceLogger().debug(TAG, "静默开关为打开状态，可以执行静默下载的逻辑");
        }
        TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName());

        // Each login event schedules its own delayed task, so repeated logins can queue several
        // checks.
        scheduleService.acquireScheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                // The upgrade info is fetched when the task runs, not at login.
                ClientUpgradeRes upgradeRes = UpgradeSilentManager.getUpgradeInfoForSilent();
                if (upgradeRes == null) {
                    LoggerFactory.getTraceLogger().debug(TAG, "upgradeRes is null");
                    return;
                }

                if (isConformPreSilentDownloadStrategy(upgradeRes)) {
                    // Passes the response's download URL, target version and full-package MD5.
                    UpgradeSilentManager.startSilentDownload(upgradeRes.downloadURL, upgradeRes.upgradeVersion, upgradeRes.fullMd5);
                }
            }
        }, DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * 检查静默下载逻辑
     *
     * @param upgradeRes
     *            服务端返回的升级信息
     * @return true - 可以把更新包进行静默下载
     */
    private static boolean isConformPreSilentDownloadStrategy(ClientUpgradeRes upgradeRes) {
        String currentVersion = AppInfo.getInstance().getmProductVersion();
        int currentCompareToUpgradeVersion = SharePreferenceUtil.compareVersionIgnoreLength(currentVersion, upgradeRes.upgradeVersion);
        // Example: installed 10.1.5 and server 10.1.5 compare as equal, so the stored silent
        // request data is cleared and no download starts.
        if (currentCompareToUpgradeVersion >= 0) {
            //清除掉静默升级的请求数据
            UpgradeSilentManager.removeUpgradeInfoForSilent();
            LoggerFactory.getTraceLogger().debug(TAG, "静默升级版本小于等于当前版本，不静默下载");
            return false;
        }

        boolean isBlackChannel = isInBlackChannel();
        // These defaults mean no download unless the response says otherwise.
        int silentType = SILENT_TYPE_CAN_NOT_DOWNLOAD;
        int isWifi = WIFI_CAN_NOT_SILENT_DOWNLOAD;

        if (upgradeRes != null) {
            isWifi = upgradeRes.isWifi;
            silentType = upgradeRes.silentType;
        }

        // All three checks must pass: the channel is not blacklisted, silentType is 1 and isWifi
        // is 1; any other value, such as silentType 2, blocks the download.
        LoggerFactory.getTraceLogger().debug(TAG, "静默升级条件判断：isBlackChannel=" + isBlackChannel + " silentType=" + silentType + " isWifi=" + isWifi);

        //有黑名单渠道就不下载，没有黑名单渠道的时候，再做wifi和静默的判断
        if (!isBlackChannel && SILENT_TYPE_CAN_DOWNLOAD == silentType && WIFI_CAN_SILENT_DOWNLOAD == isWifi) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断当前的渠道是否在黑名单渠道列表中
     *
     * @return true - 在黑名单渠道中
     */
    public static boolean isInBlackChannel() {
        boolean isInBlack = false;
        String channelIds = null;

        try {
            // ConfigService.getConfig is called by reflection through the commonbizservice
            // bundle's class loader rather than through a direct type reference.
            ClassLoader classLoader = LauncherApplicationAgent.getInstance().getBundleContext().findClassLoaderByBundleName("android-phone-mobilesdk-commonbizservice");
            ExternalService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .getExtServiceByInterface("com.alipay.mobile.base.config.ConfigService");
            channelIds = (String) classLoader.loadClass("com.alipay.mobile.base.config.ConfigService")
                    .getDeclaredMethod("getConfig", String.class).invoke(service, SILENT_BLACK_CHANNEL);
            // A missing config entry means there is no blacklist.
            if (channelIds != null) {
                isInBlack = isHaveCurrentChannelId(AppInfo.getInstance().getmChannels(), channelIds, sSplitter);
                LoggerFactory.getTraceLogger().info(TAG, "channel_id black channel is " + isInBlack);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "channel_id black channel is " + isInBlack + " channelIds:" + channelIds, e);
        }

        // Any reflection or config failure leaves this false, so the channel is treated as
        // allowed.
        return isInBlack;
    }


    /**
     * 获取配置项：是否可以下载静默更新包
     *
     * @return 是否可以下载
     */
    public static boolean isCanSilentDownload() {
        String silentDownloadSwitchValue = null;
        String silentDownloadSwitch = null;
        try {
            ClassLoader classLoader = LauncherApplicationAgent.getInstance().getBundleContext().findClassLoaderByBundleName("android-phone-mobilesdk-commonbizservice");
            ExternalService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .getExtServiceByInterface("com.alipay.mobile.base.config.ConfigService");
            silentDownloadSwitchValue = (String) classLoader.loadClass("com.alipay.mobile.base.config.ConfigService")
                    .getDeclaredMethod("getConfig", String.class).invoke(service, SILENT_CAN_DOWNLOAD);
            // A missing config value counts as "YES".
            silentDownloadSwitch = (null == silentDownloadSwitchValue ? "YES" : silentDownloadSwitchValue);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "isCanSilentDownload():" + silentDownloadSwitchValue, e);
        }
        // Only the exact value "NO" turns the switch off; values such as "no" or "false" leave it
        // on, and an exception leaves the switch null, which also returns true.
        return !"NO".equals(silentDownloadSwitch);
    }


    /**
     * 判断当前的渠道是否在渠道列表中
     *
     * @param channelId
     *            当前的渠道
     * @param channelIds
     *            渠道列表
     * @param splitter
     *            渠道列表分隔符
     *
     * @return true - 在黑名单渠道中
     */
    private static boolean isHaveCurrentChannelId(String channelId, String channelIds, String splitter) {
        boolean isHave = false;
        try {
            if (!TextUtils.isEmpty(channelIds)) {
                // split treats the splitter as a regex, and "," is matched literally. Example:
                // "c1,c2" matches channel "C2" because of equalsIgnoreCase, but entries are not
                // trimmed, so "c1, c2" does not match "c2".
                String[] channelArr = channelIds.split(splitter);
                if (null != channelArr && channelArr.length > 0) {
                    for (String dc : channelArr) {
                        if (dc.equalsIgnoreCase(channelId)) {
                            isHave = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only logged, and the result stays false.
            LoggerFactory.getTraceLogger().error(TAG, e.getMessage());
        }
        LoggerFactory.getTraceLogger().info(TAG, "isHaveCurrentChannelId is " + isHave);
        return isHave;
    }

}
