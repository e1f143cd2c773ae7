/*
 * Public-field holder for synced upgrade info, adding isWifi, silentType, netType and userId.
 */
package com.alipay.mobile.android.security.upgrade.info;

/** sync 下发的升级信息 */
public class UpgradeSyncInfo {
    public int resultStatus, isWifi, silentType;
    public String downloadURL, fullMd5, guideMemo, newestVersion, upgradeVersion, netType, userId;
}
