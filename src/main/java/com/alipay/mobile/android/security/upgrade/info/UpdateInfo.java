/*
 * Plain holder of upgrade fields, with public members and no behaviour.
 */
package com.alipay.mobile.android.security.upgrade.info;

/** 升级信息 */
public class UpdateInfo {
    public int resultStatus;
    public String downloadURL, fullMd5, guideMemo, memo, newestVersion, upgradeVersion;
}
